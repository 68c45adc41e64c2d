/*
 * Fills PushSettingActivity's two @Autowired fields through ARouter when inject is called with
 * that activity. The push DAO is looked up by its route path and cast to PushDaoService.
 * BizSettingModule is looked up by its interface type.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;

public class PushSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws a ClassCastException if target is any other class.
    PushSettingActivity substitute = (PushSettingActivity)target;
    substitute.pushDaoHelper = (PushDaoService) ARouter.getInstance().build("/push/dao/push").navigation();
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
  }
}
