/*
 * Fills a CreateFeedbackActivity's dependency fields through ARouter. inject casts the target and
 * sets its meService from the router's MeService provider.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.service.MeService;

public class CreateFeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a CreateFeedbackActivity makes this cast throw ClassCastException.
    CreateFeedbackActivity substitute = (CreateFeedbackActivity)target;
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
  }
}
