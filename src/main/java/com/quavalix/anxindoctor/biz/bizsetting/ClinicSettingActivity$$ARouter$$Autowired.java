/*
 * Fills the route-injected field of a ClinicSettingActivity: inject casts the target and sets its
 * bizSettingModule from ARouter's lookup by class, so it must run before the activity uses that
 * field.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class ClinicSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClinicSettingActivity substitute = (ClinicSettingActivity)target;
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
  }
}
