/*
 * Fills LoginServiceImpl's injected service fields by asking ARouter for the HomeService and
 * CommonCmdService implementations by interface type. inject casts its argument to
 * LoginServiceImpl, so any other object throws ClassCastException before either target field is
 * set.
 */
package com.quavalix.anxindoctor.biz.login.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginServiceImpl substitute = (LoginServiceImpl)target;
    substitute.homeService = ARouter.getInstance().navigation(HomeService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
