/*
 * Fills TreatChatServiceImpl's doctor and treat-log DAO fields through the "/me/dao/doctor" and
 * "/treat/dao/treatLog" paths. TreatChatServiceImpl's constructor runs this, so save can forward
 * logs and addFirstLog can read the doctor's name. The treat-log path must match
 * TreatLogServiceImpl's @Route.
 */
package com.quavalix.anxindoctor.biz.treat.db;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class TreatChatServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TreatChatServiceImpl substitute = (TreatChatServiceImpl)target;
    substitute.meDaoService = (com.quavalix.anxindoctor.router.module.me.service.MeDaoService)ARouter.getInstance().build("/me/dao/doctor").navigation();
    substitute.treatLogTreatLogDaoService = (com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService)ARouter.getInstance().build("/treat/dao/treatLog").navigation();
  }
}
