/*
 * Fills the caller's route map with four video routes: one PROVIDER service and three ACTIVITY
 * screens, all in group "video". The caller owns the map, and loadInto only adds to it and returns
 * nothing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.video.VideoChatActivity;
import com.quavalix.anxindoctor.biz.video.VideoDetailActivity;
import com.quavalix.anxindoctor.biz.video.VideoListActivity;
import com.quavalix.anxindoctor.biz.video.service.VideoServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$Video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments follow the RouteMeta.build order: type, destination class, path, group,
    // parameter-type map (null here), priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/Video/service", RouteMeta.build(RouteType.PROVIDER, VideoServiceImpl.class, "/video/service", "video", null, -1, -2147483648));
    atlas.put("/Video/view/videoChat", RouteMeta.build(RouteType.ACTIVITY, VideoChatActivity.class, "/video/view/videochat", "video", null, -1, -2147483648));
    atlas.put("/Video/view/videoDetail", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/video/view/videodetail", "video", null, -1, -2147483648));
    atlas.put("/Video/view/videoList", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/video/view/videolist", "video", null, -1, -2147483648));
  }
}
