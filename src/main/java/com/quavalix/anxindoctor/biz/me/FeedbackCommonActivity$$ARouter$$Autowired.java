/*
 * Sets a FeedbackCommonActivity's meModule field by asking ARouter for its MeModule provider when
 * inject is called with that activity.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class FeedbackCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type makes this cast throw ClassCastException.
    FeedbackCommonActivity substitute = (FeedbackCommonActivity)target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
