package com.quavalix.anxindoctor.biz.consult.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.consult.service.DraftDaoService;

@Route(path = "/consult/module")
public class ConsultModuleImpl implements ConsultModule {

    @Autowired(name = "/consult/dao/message")
    ConsultMessageDaoService consultMessageDaoService;
    @Autowired
    ConsultService consultService;
    @Autowired(name = "/consult/dao/draft")
    DraftDaoService DraftDaoService;
    @Autowired
    ConsultCmdService consultCmdService;
    @Autowired(name = "/consult/dao/chat")
    ConsultDaoService consultDaoService;

    public ConsultModuleImpl() {
        RouterManager.getInstance().inject(this);
    }
    @Override
    public ConsultCmdService getConsultCmdService() {
        return consultCmdService;
    }

    @Override
    public ConsultDaoService<Chat> getConsultDaoService() {
        return consultDaoService;
    }

    @Override
    public ConsultMessageDaoService<Message> getConsultMessageDaoService() {
        return consultMessageDaoService;
    }

    @Override
    public ConsultService getConsultService() {
        return consultService;
    }

    @Override
    public DraftDaoService<Draft> getDraftDaoService() {
        return DraftDaoService;
    }

    @Override
    public void init(Context context) {

    }
}
