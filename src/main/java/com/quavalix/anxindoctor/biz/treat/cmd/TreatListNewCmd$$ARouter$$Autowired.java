package com.quavalix.anxindoctor.biz.treat.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;

import d.a.a.a.f.a_2;

public class TreatListNewCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    TreatListNewCmd substitute = (TreatListNewCmd)target;
    substitute.bizUpdateTimeService = (com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService)a_2.i().c("/common/dao/bizTime").I();
    substitute.treatChatDaoService = (com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService)a_2.i().c("/treat/dao/treatChat").I();
  }
}
