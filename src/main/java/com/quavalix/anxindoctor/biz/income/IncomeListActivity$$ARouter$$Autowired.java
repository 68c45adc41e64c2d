/*
 * Fills the dependencies of the IncomeListActivity passed to inject: the business-time store is
 * fetched by its route path and cast, and the income service is fetched by its interface type.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;

public class IncomeListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IncomeListActivity substitute = (IncomeListActivity)target;
    // The path must equal the activity's @Autowired name; an object of another type at that path
    // fails this cast.
    substitute.bizUpdateTimeDaoHelper = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
  }
}
