package com.quavalix.anxindoctor.biz.consult.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class ConsultCmdServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsultCmdServiceImpl substitute = (ConsultCmdServiceImpl)target;
    substitute.consultDaoService = (ConsultDaoService)ARouter.getInstance().build("/consult/dao/chat").navigation();
    substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
  }
}
