/*
 * Fills the service fields of the claim-info completion screen through ARouter. inject() fetches
 * the LoginService and CommonCmdService providers by interface and stores them on the activity.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

public class CompleteClaimInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing any object other than that screen makes this cast throw.
    CompleteClaimInfoActivity substitute = (CompleteClaimInfoActivity)target;
    substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
