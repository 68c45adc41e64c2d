/*
 * Fills TreatSettingActivity's three @Autowired fields through ARouter when inject is called with
 * that activity. The tips DAO is looked up by its route path, and the two treat services by their
 * interface types.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

public class TreatSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TreatSettingActivity substitute = (TreatSettingActivity)target;
    // The cast to the raw DaoHelper type checks only the class, not its element type, so a
    // provider holding other entities would fail only when a tip is read.
    substitute.tipBeanDaoHelper = (DaoHelper) ARouter.getInstance().build("/common/dao/tips").navigation();
    substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
    substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
  }
}
