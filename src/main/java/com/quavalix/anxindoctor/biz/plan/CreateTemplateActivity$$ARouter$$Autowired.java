/*
 * Fills CreateTemplateActivity's cmdService by looking up PlanCmdService by type through the
 * ARouter singleton; the target must be a CreateTemplateActivity or the cast fails.
 */
package com.quavalix.anxindoctor.biz.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;

public class CreateTemplateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateTemplateActivity substitute = (CreateTemplateActivity) target;
    substitute.cmdService = ARouter.getInstance().navigation(PlanCmdService.class);
  }
}
