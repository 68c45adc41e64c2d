/*
 * Sets the fragment's routed service before it is used: inject looks up a PlanCmdService through
 * ARouter and assigns it to the target. The target must be an EditFlupPlanFragment, or the cast
 * throws.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;

public class EditFlupPlanFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditFlupPlanFragment substitute = (EditFlupPlanFragment)target;
    // planCmdService is package-private, so this class in the same package can assign it directly.
    substitute.planCmdService = ARouter.getInstance().navigation(PlanCmdService.class);
  }
}
