/*
 * Injects router-provided services into the package-visible fields of a SplashActivity. inject
 * casts the target, looks up each service and assigns it, so it must run before any of those
 * fields are used. Four services are resolved by interface type, and the banner DAO is resolved by
 * its registered path and then cast.
 */
package com.quavalix.anxindoctor.biz.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
    substitute.bannerCmdService = ARouter.getInstance().navigation(BannerCmdService.class);
    substitute.homeCmdService = ARouter.getInstance().navigation(HomeCmdService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    // A path lookup returns an Object, hence the cast; the path matches the name given on the
    // field's Autowired annotation.
    substitute.bannerDaoService = (BannerDaoService) ARouter.getInstance().build("/banner/dao/bannerDao").navigation();
  }
}
