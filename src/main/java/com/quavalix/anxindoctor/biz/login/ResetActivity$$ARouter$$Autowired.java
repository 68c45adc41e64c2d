/*
 * Injects ResetActivity's @Autowired loginCmdService by looking up the LoginCmdService
 * implementation through ARouter by class. inject casts its argument, so it must be given a
 * ResetActivity, and any other object throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;

public class ResetActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetActivity substitute = (ResetActivity)target;
    substitute.loginCmdService = ARouter.getInstance().navigation(LoginCmdService.class);
  }
}
