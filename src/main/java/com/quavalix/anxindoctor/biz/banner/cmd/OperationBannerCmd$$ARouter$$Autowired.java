/*
 * Fills the two fields of an OperationBannerCmd passed to inject. ARouter resolves BannerModule
 * and CommonCmdService by interface type, and the target must be an OperationBannerCmd, or the
 * cast throws.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class OperationBannerCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OperationBannerCmd substitute = (OperationBannerCmd) target;
    substitute.bannerModule = ARouter.getInstance().navigation(BannerModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
