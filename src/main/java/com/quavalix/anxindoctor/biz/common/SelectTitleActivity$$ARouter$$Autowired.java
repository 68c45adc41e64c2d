/*
 * Fills the command service field of a SelectTitleActivity by looking up CommonCmdService by
 * interface type through ARouter; the activity's title request uses that field.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class SelectTitleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectTitleActivity substitute = (SelectTitleActivity)target;
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
