/*
 * Fills the @Autowired fields of a SelectProvinceActivity. It casts the target and looks up
 * meModule and commonCmdService from ARouter by interface type. Any use of meModule, such as the
 * one in initData, needs inject to have run first.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class SelectProvinceActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectProvinceActivity substitute = (SelectProvinceActivity)target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
