/*
 * Registers group "call" into the route map: CallServiceImpl as a PROVIDER and three ACTIVITY
 * destinations. CallConsultDetailActivity is imported from the station package rather than
 * biz.call, yet its route still sits under /call/view/detail in group "call".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.station.CallConsultDetailActivity;
import com.quavalix.anxindoctor.biz.call.CallConsultListActivity;
import com.quavalix.anxindoctor.biz.call.CallResultActivity;
import com.quavalix.anxindoctor.biz.call.service.CallServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$call implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/call/service", RouteMeta.build(RouteType.PROVIDER, CallServiceImpl.class, "/call/service", "call", null, -1, -2147483648));
    // Only callResult has a capital letter in its key; its stored path is callresult.
    atlas.put("/call/view/callResult", RouteMeta.build(RouteType.ACTIVITY, CallResultActivity.class, "/call/view/callresult", "call", null, -1, -2147483648));
    atlas.put("/call/view/detail", RouteMeta.build(RouteType.ACTIVITY, CallConsultDetailActivity.class, "/call/view/detail", "call", null, -1, -2147483648));
    atlas.put("/call/view/list", RouteMeta.build(RouteType.ACTIVITY, CallConsultListActivity.class, "/call/view/list", "call", null, -1, -2147483648));
  }
}
