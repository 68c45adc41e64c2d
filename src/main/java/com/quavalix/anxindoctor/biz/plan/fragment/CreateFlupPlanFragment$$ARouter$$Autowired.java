/*
 * Fills the @Autowired service fields of the CreateFlupPlanFragment passed to inject by asking
 * ARouter for the CommonCmdService and PlanCmdService implementations by interface class. The
 * fields are assigned directly, which is why they are package-private in the fragment.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;

public class CreateFlupPlanFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
      // The cast throws ClassCastException if target is not a CreateFlupPlanFragment.
      CreateFlupPlanFragment t = (CreateFlupPlanFragment)target;
        t.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
        t.planCmdService = ARouter.getInstance().navigation(PlanCmdService.class);
  }
}
