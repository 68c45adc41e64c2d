/*
 * Sets AppointClinicDetailActivity's @Autowired appointService from ARouter's AppointService
 * lookup, after storing the SerializationService lookup in a private field. The object passed to
 * inject must be that activity, or the cast fails.
 */
package com.quavalix.anxindoctor.biz.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;

public class AppointClinicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointClinicDetailActivity substitute = (AppointClinicDetailActivity)target;
    substitute.appointService = ARouter.getInstance().navigation(AppointService.class);
  }
}
