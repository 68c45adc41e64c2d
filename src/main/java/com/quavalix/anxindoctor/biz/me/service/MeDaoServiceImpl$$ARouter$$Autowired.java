/*
 * Fills in a MeDaoServiceImpl's routed dependencies when inject is called. Through the ARouter
 * singleton, it looks up three DaoHelper instances by route path (hospital, title and dept) and
 * the IncomeModule by its interface type. It writes them straight into the target's
 * package-private fields.
 */
package com.quavalix.anxindoctor.biz.me.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;

public class MeDaoServiceImpl$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MeDaoServiceImpl, or this cast throws before any field is set.
    MeDaoServiceImpl substitute = (MeDaoServiceImpl)target;
    substitute.hospitalDaoHelper = (DaoHelper)ARouter.getInstance().build("/me/dao/hospital").navigation();
    substitute.titleDaoHelper = (DaoHelper)ARouter.getInstance().build("/me/dao/title").navigation();
    substitute.deptDaoHelper = (DaoHelper)ARouter.getInstance().build("/me/dao/dept").navigation();
    substitute.incomeModule = ARouter.getInstance().navigation(IncomeModule.class);
  }
}
