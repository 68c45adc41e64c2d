/*
 * Registers four routes under the key prefix "/consultSpeed": two PROVIDER services and two
 * ACTIVITY chat screens. The keys keep their camel case, while both the stored path and the group
 * argument are lowercased, so the group is passed as "consultspeed".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.speed.ChatSpeedListActivity;
import com.quavalix.anxindoctor.biz.speed.SpeedChatActivity;
import com.quavalix.anxindoctor.biz.speed.service.SpeedServiceImpl;
import com.quavalix.anxindoctor.biz.speed.service.SpeedUnreadServiceImpl;

import java.util.Map;

public class ARouter$$Group$$consultSpeed implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last key segment is capitalised ("Unread"), and the stored path lowers it to
    // "/consultspeed/dao/unread".
    atlas.put("/consultSpeed/dao/Unread", RouteMeta.build(RouteType.PROVIDER, SpeedUnreadServiceImpl.class, "/consultspeed/dao/unread", "consultspeed", null, -1, Integer.MIN_VALUE));
    atlas.put("/consultSpeed/service", RouteMeta.build(RouteType.PROVIDER, SpeedServiceImpl.class, "/consultspeed/service", "consultspeed", null, -1, Integer.MIN_VALUE));
    atlas.put("/consultSpeed/view/chat", RouteMeta.build(RouteType.ACTIVITY, SpeedChatActivity.class, "/consultspeed/view/chat", "consultspeed", null, -1, Integer.MIN_VALUE));
    atlas.put("/consultSpeed/view/chatList", RouteMeta.build(RouteType.ACTIVITY, ChatSpeedListActivity.class, "/consultspeed/view/chatlist", "consultspeed", null, -1, Integer.MIN_VALUE));
  }
}
