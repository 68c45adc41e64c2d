/*
 * Fills a VideoDetailActivity's videoService field by asking ARouter's navigation for the
 * registered VideoService provider. The object passed to inject must be a VideoDetailActivity, or
 * the cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.video.VideoService;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VideoDetailActivity substitute = (VideoDetailActivity) target;
        substitute.videoService= ARouter.getInstance().navigation(VideoService.class);
    }
}
