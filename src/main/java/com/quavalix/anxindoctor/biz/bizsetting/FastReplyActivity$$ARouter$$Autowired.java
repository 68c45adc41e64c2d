/*
 * Looks up BizSettingModule through the ARouter singleton and assigns it to the @Autowired field
 * of the FastReplyActivity passed to inject. The activity needs it for its first fetch in
 * onCreate.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class FastReplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastReplyActivity substitute = (FastReplyActivity)target;
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
  }
}
