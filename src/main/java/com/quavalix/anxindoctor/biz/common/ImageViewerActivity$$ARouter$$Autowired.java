/*
 * Fills ImageViewerActivity's consultModule by looking up ConsultModule through ARouter by type,
 * after fetching SerializationService into its own field; any target other than an
 * ImageViewerActivity makes the cast fail.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;

public class ImageViewerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageViewerActivity substitute = (ImageViewerActivity)target;
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
  }
}
