/*
 * Gives an IncomeMoreActivity its income service by looking up the IncomeService interface through
 * ARouter; the serialization service is also fetched into a field.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;

public class IncomeMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IncomeMoreActivity substitute = (IncomeMoreActivity)target;
    substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
  }
}
