/*
 * Sets a GoodFieldActivity's meModule from ARouter's MeModule provider when inject runs on that
 * activity.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class GoodFieldActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // This cast fails with ClassCastException for any other target type.
    GoodFieldActivity substitute = (GoodFieldActivity)target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
