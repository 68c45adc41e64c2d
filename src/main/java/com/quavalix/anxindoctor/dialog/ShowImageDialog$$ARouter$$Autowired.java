/*
 * Fills the target ShowImageDialog's commonCmdService field by looking up the CommonCmdService
 * implementation through the ARouter instance. It also looks up a SerializationService, which it
 * keeps in its own field.
 */
package com.quavalix.anxindoctor.dialog;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class ShowImageDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowImageDialog substitute = (ShowImageDialog)target;
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
