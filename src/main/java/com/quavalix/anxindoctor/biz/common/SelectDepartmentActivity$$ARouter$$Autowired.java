package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

import d.a.a.a.f.a_2;

/**
 * Injects commonCmdService into a SelectDepartmentActivity. The target must be that class, or the
 * cast throws ClassCastException.
 */
public class SelectDepartmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    SelectDepartmentActivity substitute = (SelectDepartmentActivity)target;
    substitute.commonCmdService = a_2.i().o(CommonCmdService.class);
  }
}
