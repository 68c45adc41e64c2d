/*
 * Fills the @Autowired service fields of a FlupTemplateFragment by looking up PlanService and
 * PlanCmdService through ARouter navigation by interface class. The target must be a
 * FlupTemplateFragment or the cast fails.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;

public class FlupTemplateFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FlupTemplateFragment substitute = (FlupTemplateFragment) target;
        // Each field is assigned directly, so both fields must stay at least package-visible in
        // the fragment.
        substitute.planService = ARouter.getInstance().navigation(PlanService.class);
        substitute.planCmdService = ARouter.getInstance().navigation(PlanCmdService.class);
    }
}
