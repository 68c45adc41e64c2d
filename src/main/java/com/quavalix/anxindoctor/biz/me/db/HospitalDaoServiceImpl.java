/*
 * Gives BaseDaoHelper storage for Hospital records: the constructor hands the current account
 * session's Hospital DAO to init, and ARouter lists the class under /me/dao/hospital.
 */
package com.quavalix.anxindoctor.biz.me.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Hospital;

/**
 * 医院
 */
@Route(path = "/me/dao/hospital")
public class HospitalDaoServiceImpl extends BaseDaoHelper<Hospital> {

    public HospitalDaoServiceImpl() {
        init(DatabaseLoader.getInstance().getAccountSession().getHospitalDao());
    }
}
