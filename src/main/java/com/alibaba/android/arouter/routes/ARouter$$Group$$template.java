/*
 * Registers the "template" group with ARouter: loadInto adds one PROVIDER route for the template
 * service and two ACTIVITY routes for template screens to the atlas map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.template.EditTemplateActivity;
import com.quavalix.anxindoctor.biz.template.TemplateListActivity;
import com.quavalix.anxindoctor.biz.template.service.TemplateServiceImpl;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class ARouter$$Group$$template implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/template/service", RouteMeta.build(RouteType.PROVIDER, TemplateServiceImpl.class, "/template/service", "template", null, -1, -2147483648));
    // The key "/template/view/editTemplate" is stored with the lower-cased path
    // "/template/view/edittemplate"; lookups go by the map key.
    atlas.put("/template/view/editTemplate", RouteMeta.build(RouteType.ACTIVITY, EditTemplateActivity.class, "/template/view/edittemplate", "template", null, -1, -2147483648));
    atlas.put("/template/view/templateList", RouteMeta.build(RouteType.ACTIVITY, TemplateListActivity.class, "/template/view/templatelist", "template", null, -1, -2147483648));
  }
}
