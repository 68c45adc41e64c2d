/*
 * Injects the BizSettingModule field of AddFastReplyActivity by interface type.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddFastReplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddFastReplyActivity substitute = (AddFastReplyActivity)target;
    // No path is named, so the router resolves the module by its type.
    substitute.bizSettingModule = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule.class);
  }
}
