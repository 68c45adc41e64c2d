/*
 * Registers the "unread" group with ARouter: loadInto puts three PROVIDER routes into the atlas
 * map, one each for the business-unread service, the unread module and the unread service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.unread.db.BizUnreadServiceImpl;
import com.quavalix.anxindoctor.biz.unread.service.UnreadModuleImpl;
import com.quavalix.anxindoctor.biz.unread.service.UnreadServiceImpl;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class ARouter$$Group$$unread implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/unread/bizUnread" is stored with the lower-cased path "/unread/bizunread".
    atlas.put("/unread/bizUnread", RouteMeta.build(RouteType.PROVIDER, BizUnreadServiceImpl.class, "/unread/bizunread", "unread", null, -1, -2147483648));
    atlas.put("/unread/module", RouteMeta.build(RouteType.PROVIDER, UnreadModuleImpl.class, "/unread/module", "unread", null, -1, -2147483648));
    // The key "/unread/time" resolves to UnreadServiceImpl; callers must use this key, which does
    // not follow from the class name.
    atlas.put("/unread/time", RouteMeta.build(RouteType.PROVIDER, UnreadServiceImpl.class, "/unread/time", "unread", null, -1, -2147483648));
  }
}
