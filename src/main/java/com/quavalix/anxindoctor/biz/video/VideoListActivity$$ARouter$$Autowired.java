/*
 * Fills the list activity's @Autowired field: inject looks up the routing framework's
 * serialization service and the VideoService implementation, then assigns the service to the
 * target's videoService.
 */
package com.quavalix.anxindoctor.biz.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.video.VideoService;

public class VideoListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a VideoListActivity, or this cast throws ClassCastException.
    VideoListActivity substitute = (VideoListActivity)target;
    substitute.videoService = ARouter.getInstance().navigation(VideoService.class);
  }
}
