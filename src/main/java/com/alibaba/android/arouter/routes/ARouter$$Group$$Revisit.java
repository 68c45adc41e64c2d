/*
 * Registers the revisit group's routes into a map the caller supplies: one PROVIDER route for a
 * service class and two ACTIVITY routes. Each entry is keyed by its mixed-case path, such as
 * /Revisit/service, while the path and group stored in the RouteMeta are lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.revisit.RevisitChatActivity;
import com.quavalix.anxindoctor.biz.revisit.RevisitListActivity;
import com.quavalix.anxindoctor.biz.revisit.service.RevisitServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$Revisit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null for the parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE.
    atlas.put("/Revisit/service", RouteMeta.build(RouteType.PROVIDER, RevisitServiceImpl.class, "/revisit/service", "revisit", null, -1, -2147483648));
    atlas.put("/Revisit/view/chat", RouteMeta.build(RouteType.ACTIVITY, RevisitChatActivity.class, "/revisit/view/chat", "revisit", null, -1, -2147483648));
    atlas.put("/Revisit/view/chatList", RouteMeta.build(RouteType.ACTIVITY, RevisitListActivity.class, "/revisit/view/chatlist", "revisit", null, -1, -2147483648));
  }
}
