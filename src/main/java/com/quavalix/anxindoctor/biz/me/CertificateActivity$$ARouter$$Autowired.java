/*
 * Fills the three @Autowired service fields of CertificateActivity when inject is called with that
 * activity, looking each one up by its interface type through ARouter's navigation. Because of the
 * target cast, passing any other object throws ClassCastException. The SerializationService lookup
 * stays in this class's own field and is not handed to the activity.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class CertificateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CertificateActivity substitute = (CertificateActivity) target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
