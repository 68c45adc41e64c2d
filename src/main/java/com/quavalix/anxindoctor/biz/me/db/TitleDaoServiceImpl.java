/*
 * Gives BaseDaoHelper storage for Title records: the constructor hands the current account
 * session's Title DAO to init, and ARouter lists the class under /me/dao/title.
 */
package com.quavalix.anxindoctor.biz.me.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Title;

/**
 * 医院职位
 */
@Route(path = "/me/dao/title")
public class TitleDaoServiceImpl extends BaseDaoHelper<Title> {

    public TitleDaoServiceImpl() {
        init(DatabaseLoader.getInstance().getAccountSession().getTitleDao());
    }
}
