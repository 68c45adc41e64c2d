/*
 * Fills CommonListActivity's @Autowired field through ARouter. It first stores the
 * SerializationService lookup in its own field, then casts the target to that activity and sets
 * videoService from a lookup by the VideoService interface.
 */
package com.quavalix.anxindoctor.biz;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.video.VideoService;

public class CommonListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonListActivity substitute = (CommonListActivity)target;
    substitute.videoService = ARouter.getInstance().navigation(VideoService.class);
  }
}
