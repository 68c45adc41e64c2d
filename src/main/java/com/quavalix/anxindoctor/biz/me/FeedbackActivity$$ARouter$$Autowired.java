/*
 * Populates a FeedbackActivity's injected fields through ARouter. The feedback DAO helper is
 * resolved by building its route path and navigating to it, while meModule comes from the MeModule
 * provider.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class FeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackActivity substitute = (FeedbackActivity)target;
    // The cast is to the raw DaoHelper type: a route object that is not a DaoHelper fails here,
    // but its FeedBack element type is not checked.
    substitute.feedBackDaoHelper = (DaoHelper)ARouter.getInstance().build("/me/dao/feedBackDao").navigation();
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
