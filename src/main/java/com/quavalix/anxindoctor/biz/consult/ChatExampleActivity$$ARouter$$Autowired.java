/*
 * Fills ChatExampleActivity's imageService and commonService fields. Each gets the implementation
 * the ARouter singleton returns for that field's interface type.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.image.ImageService;

/**
 * 这是一个通过APT生成的，用于设置{@link ChatExampleActivity}中，所有被{@link com.alibaba.android.arouter.facade.annotation.Autowired}注解的字段的自动注入类。
 */
public class ChatExampleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing a target that is not a ChatExampleActivity throws ClassCastException.
    ChatExampleActivity substitute = (ChatExampleActivity)target;
    substitute.imageService = ARouter.getInstance().navigation(ImageService.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
  }
}
