/*
 * Serves as the treat module entry at route /treat/module. It gathers the module's services and
 * DAOs into one object. The constructor runs router injection, so all six fields are filled as
 * soon as the object exists, and each getter simply returns the reference it was given. init does
 * nothing, so the getters do not depend on it being called.
 */
package com.quavalix.anxindoctor.biz.treat.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.db.entity.TreatUnread;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.TreatModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;

@Route(path = "/treat/module")
public class TreatModuleImpl implements TreatModule {

    /**
     * The four DAO fields are resolved by route name and the two service fields by type; see the
     * matching inject class.
     */
    @Autowired(name = "/treat/dao/docSuggest")
    DaoHelper<DocSuggest> docSuggestDaoHelper;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService treatChatDaoService;
    @Autowired
    TreatCmdService treatCmdService;
    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService treatLogDaoService;
    @Autowired
    TreatService treatService;
    @Autowired(name = "/treat/dao/treatUnread")
    TreatUnreadDaoService treatUnreadDaoService;

    /**
     * Injecting in the constructor rather than in init means the getters can be used right after
     * construction.
     */
    public TreatModuleImpl() {
        RouterManager.getInstance().inject(this);
    }

    @Override
    public DaoHelper<DocSuggest> getSuggestDaoService() {
        return docSuggestDaoHelper;
    }

    @Override
    public TreatChatDaoService<TreatChat> getTreatChatDaoService() {
        return treatChatDaoService;
    }

    @Override
    public TreatCmdService getTreatCmdService() {
        return treatCmdService;
    }

    @Override
    public TreatLogDaoService<TreatLog> getTreatLogDaoService() {
        return treatLogDaoService;
    }

    @Override
    public TreatService getTreatService() {
        return treatService;
    }

    @Override
    public TreatUnreadDaoService<TreatUnread> getTreatUnreadDaoService() {
        return treatUnreadDaoService;
    }

    /**
     * Intentionally empty: no context is kept, since the injected services receive their own init
     * calls.
     */
    @Override
    public void init(Context application) {

    }
}
