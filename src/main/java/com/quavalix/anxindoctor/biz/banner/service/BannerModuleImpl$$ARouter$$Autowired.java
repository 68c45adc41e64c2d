/*
 * Fills BannerModuleImpl's four service fields from ARouter. Three are resolved by route path and
 * one by interface type.
 */
package com.quavalix.anxindoctor.biz.banner.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BannerModuleImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched every time, though nothing in inject reads it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BannerModuleImpl substitute = (BannerModuleImpl)target;
    // The path must equal the @Route path on BannerDaoHelper. The navigation result is cast to the
    // service interface, so the route has to resolve to an implementation of it.
    substitute.bannerDaoService = (com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService)ARouter.getInstance().build("/banner/dao/bannerDao").navigation();
    substitute.operationBannerDaoService = (com.quavalix.anxindoctor.router.module.banner.service.OperationBannerDaoService)ARouter.getInstance().build("/banner/dao/operationBanner").navigation();
    substitute.bannerEntryDaoService = (com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService)ARouter.getInstance().build("/banner/dao/bannerEntry").navigation();
    // Resolved by type alone, since the field's @Autowired annotation names no path.
    substitute.bannerCmdService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService.class);
  }
}
