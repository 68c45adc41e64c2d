/*
 * Fills the two ARouter-autowired service fields of IncomeDetailActivity by looking each service
 * interface up through the ARouter singleton, so the activity can use them once inject has run on
 * it.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;

public class IncomeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is an IncomeDetailActivity; any other object throws
    // ClassCastException.
    IncomeDetailActivity substitute = (IncomeDetailActivity) target;
    substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
    substitute.speedService = ARouter.getInstance().navigation(SpeedService.class);
  }
}
