package com.quavalix.anxindoctor.biz.login.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;

import d.a.a.a.f.a_2;

public class LoginServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * Fills LoginServiceImpl's two service fields by type lookup. The target must be a
   * LoginServiceImpl, or the cast throws.
   */
  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    LoginServiceImpl substitute = (LoginServiceImpl)target;
    substitute.homeService = a_2.i().o(HomeService.class);
    substitute.commonCmdService = a_2.i().o(CommonCmdService.class);
  }
}
