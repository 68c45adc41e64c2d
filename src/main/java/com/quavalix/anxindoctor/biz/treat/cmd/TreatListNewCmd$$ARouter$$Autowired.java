/*
 * Fills the two DAO service fields of TreatListNewCmd by asking ARouter for the services
 * registered at "/common/dao/bizTime" and "/treat/dao/treatChat". These paths must match the
 * @Route paths of the implementations, such as TreatChatServiceImpl's. inject must run before the
 * command's constructor reads either field.
 */
package com.quavalix.anxindoctor.biz.treat.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class TreatListNewCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TreatListNewCmd substitute = (TreatListNewCmd)target;
    // The cast is unchecked until run time, so a service registered under this path with another
    // type fails here with a ClassCastException.
    substitute.bizUpdateTimeService = (com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.treatChatDaoService = (com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService)ARouter.getInstance().build("/treat/dao/treatChat").navigation();
  }
}
