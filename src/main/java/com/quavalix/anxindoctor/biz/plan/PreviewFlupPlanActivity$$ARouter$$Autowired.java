/*
 * Fills the injectable fields of a PreviewFlupPlanActivity from ARouter's service registry. inject
 * casts its Object argument to that activity, so any other type throws ClassCastException, then
 * looks up the PlanCmdService implementation by interface and stores it in planCmdService.
 */
package com.quavalix.anxindoctor.biz.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;

public class PreviewFlupPlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewFlupPlanActivity substitute = (PreviewFlupPlanActivity)target;
    substitute.planCmdService = ARouter.getInstance().navigation(PlanCmdService.class);
  }
}
