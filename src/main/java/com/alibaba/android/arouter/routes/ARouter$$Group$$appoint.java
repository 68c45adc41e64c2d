/*
 * Registers four routes for group "appoint" in the supplied map: the service implementation as a
 * PROVIDER and three activities. Keys here start with the same lower-case segment as the group, so
 * only camel-case endings such as plainDetail differ from the stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.appoint.AppointClinicDetailActivity;
import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisDetailActivity;
import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisListActivity;
import com.quavalix.anxindoctor.biz.appoint.service.AppointServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$appoint implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appoint/service", RouteMeta.build(RouteType.PROVIDER, AppointServiceImpl.class, "/appoint/service", "appoint", null, -1, -2147483648));
    atlas.put("/appoint/view/detail", RouteMeta.build(RouteType.ACTIVITY, ExpertDiagnosisDetailActivity.class, "/appoint/view/detail", "appoint", null, -1, -2147483648));
    atlas.put("/appoint/view/main", RouteMeta.build(RouteType.ACTIVITY, ExpertDiagnosisListActivity.class, "/appoint/view/main", "appoint", null, -1, -2147483648));
    // The key /appoint/view/plainDetail goes with the stored path /appoint/view/plaindetail. Map
    // lookups compare keys case-sensitively, so only the exact key finds this entry.
    atlas.put("/appoint/view/plainDetail", RouteMeta.build(RouteType.ACTIVITY, AppointClinicDetailActivity.class, "/appoint/view/plaindetail", "appoint", null, -1, -2147483648));
  }
}
