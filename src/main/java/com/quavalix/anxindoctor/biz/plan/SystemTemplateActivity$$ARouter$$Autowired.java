/*
 * Fills the injectable fields of a SystemTemplateActivity. inject casts its Object argument to
 * that activity, so any other type throws ClassCastException, then asks ARouter for the
 * PlanService implementation registered for that interface and assigns it to planService.
 */
package com.quavalix.anxindoctor.biz.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;

public class SystemTemplateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemTemplateActivity substitute = (SystemTemplateActivity)target;
    substitute.planService = ARouter.getInstance().navigation(PlanService.class);
  }
}
