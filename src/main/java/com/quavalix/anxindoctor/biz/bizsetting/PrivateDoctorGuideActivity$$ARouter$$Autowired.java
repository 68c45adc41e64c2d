/*
 * Assigns BizSettingModule and CommonModule, each looked up through the ARouter singleton, to the
 * @Autowired fields of the PrivateDoctorGuideActivity passed to inject. The guide needs
 * CommonModule for its tip text in onCreate and BizSettingModule when the check link is tapped.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;

public class PrivateDoctorGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateDoctorGuideActivity substitute = (PrivateDoctorGuideActivity)target;
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
    substitute.commonModule = ARouter.getInstance().navigation(CommonModule.class);
  }
}
