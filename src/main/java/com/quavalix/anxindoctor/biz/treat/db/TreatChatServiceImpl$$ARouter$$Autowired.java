package com.quavalix.anxindoctor.biz.treat.db;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;

import d.a.a.a.f.a_2;

public class TreatChatServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    TreatChatServiceImpl substitute = (TreatChatServiceImpl)target;
    substitute.meDaoService = (com.quavalix.anxindoctor.router.module.me.service.MeDaoService)a_2.i().c("/me/dao/doctor").I();
    substitute.treatLogTreatLogDaoService = (com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService)a_2.i().c("/treat/dao/treatLog").I();
  }
}
