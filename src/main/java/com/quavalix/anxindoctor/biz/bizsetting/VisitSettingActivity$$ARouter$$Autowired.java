/*
 * Fills VisitSettingActivity's two @Autowired fields when inject is called with that activity.
 * MeService and BizSettingModule are both looked up through ARouter by their interface types.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;

public class VisitSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is a different class.
    VisitSettingActivity substitute = (VisitSettingActivity)target;
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
  }
}
