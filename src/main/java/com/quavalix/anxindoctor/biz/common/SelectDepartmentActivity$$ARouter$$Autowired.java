/*
 * Fills SelectDepartmentActivity's @Autowired field. inject casts the target and sets
 * commonCmdService to the CommonCmdService instance that ARouter navigation looks up by interface.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SelectDepartmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type, and inject must run before the
    // activity's initData uses commonCmdService.
    SelectDepartmentActivity substitute = (SelectDepartmentActivity)target;
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
