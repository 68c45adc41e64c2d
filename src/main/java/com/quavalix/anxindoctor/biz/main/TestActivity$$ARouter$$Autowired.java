/*
 * Injects the CommonCmdService into a TestActivity by looking it up through ARouter by interface
 * type; inject must run before the activity uses that field.
 */
package com.quavalix.anxindoctor.biz.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class TestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TestActivity substitute = (TestActivity)target;
    // Resolved by interface type, because the field's Autowired annotation gives no name.
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
