/*
 * Fills both injectable service fields of a TemplateDetailActivity from ARouter's registry,
 * looking each implementation up by its interface type. The target is cast without a check, so
 * inject must only receive that activity. Both lookups run on every call.
 */
package com.quavalix.anxindoctor.biz.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;

public class TemplateDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TemplateDetailActivity substitute = (TemplateDetailActivity)target;
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.planCmdService = ARouter.getInstance().navigation(PlanCmdService.class);
  }
}
