/*
 * Looks up BizSettingModule through the ARouter singleton and assigns it to the @Autowired field
 * of the DoctorNoticeActivity passed to inject. This has to happen before the activity submits a
 * notice.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class DoctorNoticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoctorNoticeActivity substitute = (DoctorNoticeActivity)target;
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
  }
}
