/*
 * When inject is called with a CommonModuleImpl, fills its two service fields by route:
 * bizTimeDaoService from "/common/dao/bizTime" and tipBeanDaoService from "/common/dao/tips", each
 * through ARouter build(...).navigation() and a cast to the field's raw type.
 */
package com.quavalix.anxindoctor.biz.common.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;

public class CommonModuleImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonModuleImpl, or this cast throws ClassCastException.
    CommonModuleImpl substitute = (CommonModuleImpl) target;
    substitute.bizTimeDaoService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.tipBeanDaoService = (DaoHelper) ARouter.getInstance().build("/common/dao/tips").navigation();
  }
}
