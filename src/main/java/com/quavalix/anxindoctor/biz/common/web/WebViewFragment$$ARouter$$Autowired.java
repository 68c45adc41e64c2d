/*
 * Injects dependencies into a WebViewFragment: inject casts the target and sets its
 * package-visible loginService field from an ARouter service lookup. It also fetches a
 * serialization service into this injector's own field.
 */
package com.quavalix.anxindoctor.biz.common.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

public class WebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewFragment substitute = (WebViewFragment) target;
    substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
  }
}
