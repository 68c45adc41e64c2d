/*
 * Fills the bannerEntryHelper field of a BannerEntryCmd passed to inject with the service ARouter
 * finds at the path /banner/dao/bannerEntry, cast to BannerEntryDaoService. Any other target type
 * makes the cast throw.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService;

public class BannerEntryCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BannerEntryCmd substitute = (BannerEntryCmd) target;
    substitute.bannerEntryHelper = (BannerEntryDaoService) ARouter.getInstance().build("/banner/dao/bannerEntry").navigation();
  }
}
