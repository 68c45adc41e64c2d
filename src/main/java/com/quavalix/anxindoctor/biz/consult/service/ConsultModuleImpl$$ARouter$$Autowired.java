package com.quavalix.anxindoctor.biz.consult.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.consult.service.DraftDaoService;

public class ConsultModuleImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsultModuleImpl substitute = (ConsultModuleImpl)target;
    substitute.consultService = ARouter.getInstance().navigation(ConsultService.class);
    substitute.consultMessageDaoService = (ConsultMessageDaoService)ARouter.getInstance().build("/consult/dao/message").navigation();
    substitute.consultDaoService = (ConsultDaoService)ARouter.getInstance().build("/consult/dao/chat").navigation();
    substitute.DraftDaoService = (DraftDaoService)ARouter.getInstance().build("/consult/dao/draft").navigation();
    substitute.consultCmdService = ARouter.getInstance().navigation(ConsultCmdService.class);
  }
}
