/*
 * Groups the banner module's services behind one routed object. Its constructor has the router
 * inject the three DAO helpers by path and the command service by type. The getters only return
 * those injected fields. Nothing is created lazily, so each getter returns whatever injection set,
 * null included.
 */
package com.quavalix.anxindoctor.biz.banner.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService;
import com.quavalix.anxindoctor.router.module.banner.service.OperationBannerDaoService;

@Route(path = "/banner/module")
public class BannerModuleImpl implements BannerModule {

    @Autowired(name = "/banner/dao/bannerDao")
    BannerDaoService bannerDaoService;

    @Autowired(name = "/banner/dao/operationBanner")
    OperationBannerDaoService operationBannerDaoService;

    @Autowired(name = "/banner/dao/bannerEntry")
    BannerEntryDaoService bannerEntryDaoService;

    /**
     * No name is given, so the service is looked up by its interface type.
     */
    @Autowired
    BannerCmdService bannerCmdService;

    public BannerModuleImpl() {
        // Injection runs in the constructor, so the fields are filled before any getter can be
        // called.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public BannerDaoService getBannerDaoService() {
        return bannerDaoService;
    }

    @Override
    public OperationBannerDaoService getOperationBannerDaoService() {
        return operationBannerDaoService;
    }

    @Override
    public BannerCmdService getBannerCmdService() {
        return bannerCmdService;
    }

    @Override
    public BannerEntryDaoService getBannerEntryDaoService() {
        return bannerEntryDaoService;
    }

}
