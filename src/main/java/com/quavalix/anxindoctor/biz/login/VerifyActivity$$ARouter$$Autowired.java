/*
 * Injects VerifyActivity's @Autowired loginService by looking up the LoginService implementation
 * through ARouter by class. inject casts its argument, so it must be given a VerifyActivity, and
 * any other object throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

public class VerifyActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyActivity substitute = (VerifyActivity)target;
    substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
  }
}
