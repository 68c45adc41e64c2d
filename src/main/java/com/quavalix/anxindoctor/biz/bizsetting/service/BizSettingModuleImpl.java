/*
 * Serves as the entry point of the settings module and hands out its command service, reply data
 * service and page-navigation service. The services are not created here. The constructor asks
 * RouterManager to inject them into the @Autowired fields, and the getters return whatever that
 * injection stored.
 */
package com.quavalix.anxindoctor.biz.bizsetting.service;

import android.content.Context;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSetCmdService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.FastReplyDaoService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/bizSetting/module")
public class BizSettingModuleImpl implements BizSettingModule {
    @Autowired
    BizSetCmdService bizSetCmdService;
    /**
     * Looked up by route path rather than by type, naming the FastReplyDaoHelper route.
     */
    @Autowired(name = "/bizSetting/dao/fastReply")
    FastReplyDaoService<FastReply> fastReplyDaoService;
    @Autowired
    BizSettingService bizSettingService;

    public BizSettingModuleImpl() {
        // Injection runs inside the constructor, so the getters need no further setup call; init
        // does nothing.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public BizSetCmdService getBizSetCmdService() {
        return bizSetCmdService;
    }

    @Override
    public FastReplyDaoService<FastReply> getFastReplyDaoService() {
        return fastReplyDaoService;
    }

    @Override
    public BizSettingService getBizSettingService() {
        return bizSettingService;
    }

    @Override
    public void init(Context context) {

    }
}
