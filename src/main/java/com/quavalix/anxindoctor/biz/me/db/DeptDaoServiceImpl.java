/*
 * Gives BaseDaoHelper storage for Dept records: the constructor hands the current account
 * session's Dept DAO to init, and ARouter lists the class under /me/dao/dept.
 */
package com.quavalix.anxindoctor.biz.me.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Dept;

/**
 * 科室
 */
@Route(path = "/me/dao/dept")
public class DeptDaoServiceImpl extends BaseDaoHelper<Dept> {

    public DeptDaoServiceImpl() {
        init(DatabaseLoader.getInstance().getAccountSession().getDeptDao());
    }
}
