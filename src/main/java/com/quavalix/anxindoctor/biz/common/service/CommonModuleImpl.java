/*
 * Gives other modules access to the common module's two DAO services, for business update times
 * and for tips, under the route "/common/module". Both fields are filled by route injection in the
 * constructor, so each getter returns whatever the router resolved at construction time; init does
 * nothing.
 */
package com.quavalix.anxindoctor.biz.common.service;

import android.content.Context;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/module")
public class CommonModuleImpl implements CommonModule {

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizTimeDaoService;

    @Autowired(name = "/common/dao/tips")
    DaoHelper<TipBean> tipBeanDaoService;

    public CommonModuleImpl() {
        // Injection has to run here so that both fields are set before either getter is first
        // called.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public BizTimeDaoService<BizUpdateTime> getBizTimeDaoService() {
        // The field is raw-typed, so returning it as BizTimeDaoService<BizUpdateTime> is an
        // unchecked conversion.
        return bizTimeDaoService;
    }

    @Override
    public DaoHelper<TipBean> getTipBeanDaoService() {
        return tipBeanDaoService;
    }

    @Override
    public void init(Context context) {

    }

}
