/*
 * ARouter injector for WorkIncomeActivity that sets its incomeService field by looking up the
 * registered IncomeService. It runs when the activity asks the router to inject it.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;

public class WorkIncomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkIncomeActivity substitute = (WorkIncomeActivity)target;
    // A direct field write, so incomeService must stay non-private in the activity.
    substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
  }
}
