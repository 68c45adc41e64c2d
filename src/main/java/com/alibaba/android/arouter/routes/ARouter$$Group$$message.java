/*
 * Registers the message group's three routes into the map ARouter passes in: the message service
 * as a PROVIDER route, and the detail and list screens as ACTIVITY routes. Each key is the same
 * path given to RouteMeta.build. Each entry has group "message" and no parameter types, and all
 * three pass the same -1 and Integer.MIN_VALUE as the last two arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.message.MessageListActivity;
import com.quavalix.anxindoctor.biz.message.MessageTextDetailActivity;
import com.quavalix.anxindoctor.biz.message.message.MessageServiceImpl;

import java.util.Map;

/**
 * Route table for the "message" group: one PROVIDER service and two ACTIVITY screens.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment must match the group name given here, since ARouter resolves a path
    // through that group. A PROVIDER route is fetched as a service object rather than opened as a
    // screen.
    atlas.put("/message/service", RouteMeta.build(RouteType.PROVIDER, MessageServiceImpl.class, "/message/service", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/view/detail", RouteMeta.build(RouteType.ACTIVITY, MessageTextDetailActivity.class, "/message/view/detail", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/view/main", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/view/main", "message", null, -1, Integer.MIN_VALUE));
  }
}
