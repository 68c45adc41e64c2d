/*
 * Registers a single PROVIDER route, "/dao/base", pointing at BaseDaoHelper in group "dao".
 * Loading it adds or replaces just that one key in the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.db.BaseDaoHelper;

import java.util.Map;

public class ARouter$$Group$$dao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dao/base", RouteMeta.build(RouteType.PROVIDER, BaseDaoHelper.class, "/dao/base", "dao", null, -1, Integer.MIN_VALUE));
  }
}
