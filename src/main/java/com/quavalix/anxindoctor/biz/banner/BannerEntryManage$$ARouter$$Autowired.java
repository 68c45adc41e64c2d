/*
 * Fills the two module fields of a BannerEntryManage passed to inject. ARouter resolves each one
 * by its interface type, BannerModule and UnreadModule, rather than by a path. The target must be
 * a BannerEntryManage, or the cast throws.
 */
package com.quavalix.anxindoctor.biz.banner;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class BannerEntryManage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BannerEntryManage substitute = (BannerEntryManage) target;
    substitute.bannerModule = ARouter.getInstance().navigation(BannerModule.class);
    substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
  }
}
