/*
 * Fills the three router-provided service fields of an AddSickActivity. Each field gets the
 * implementation that the ARouter singleton returns for that field's service interface.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;

/**
 * 这是一个通过APT生成的，用于设置{@link AddSickActivity}中，所有被{@link com.alibaba.android.arouter.facade.annotation.Autowired}注解的字段的自动注入类。
 */
public class AddSickActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * The serialization service is looked up again on every call and kept in the field above.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target arrives as a plain Object, so passing anything other than an AddSickActivity
    // throws ClassCastException here.
    AddSickActivity substitute = (AddSickActivity)target;
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
  }
}
