/*
 * Injects the LoginService and LoginCmdService providers into the doctor-claim screen's fields by
 * asking ARouter for each interface.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

public class DoctorClaimActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing any object other than that screen makes this cast throw.
    DoctorClaimActivity substitute = (DoctorClaimActivity)target;
    substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
    substitute.loginCmdService = ARouter.getInstance().navigation(LoginCmdService.class);
  }
}
