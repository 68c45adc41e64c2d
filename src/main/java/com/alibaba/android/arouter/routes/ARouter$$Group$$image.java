/*
 * Registers one PROVIDER route, "/image/service", mapped to ImageServiceImpl in group "image". It
 * is the only entry this group adds to the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.image.ImageServiceImpl;

import java.util.Map;

public class ARouter$$Group$$image implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/image/service", RouteMeta.build(RouteType.PROVIDER, ImageServiceImpl.class, "/image/service", "image", null, -1, Integer.MIN_VALUE));
  }
}
