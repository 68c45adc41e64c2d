/*
 * Fills TreatHintActivity's tip DAO field. inject casts its argument to TreatHintActivity, builds
 * the ARouter path /common/dao/tips, navigates to it and casts the result to DaoHelper.
 */
package com.quavalix.anxindoctor.biz.treat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;

public class TreatHintActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TreatHintActivity substitute = (TreatHintActivity)target;
    substitute.tipBeanDaoHelper = (DaoHelper) ARouter.getInstance().build( "/common/dao/tips" ).navigation();
  }
}
