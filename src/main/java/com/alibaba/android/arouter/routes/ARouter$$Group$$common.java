/*
 * Registers the routes of the "common" group into a route table that the caller supplies. One call
 * to loadInto puts nineteen entries: seven PROVIDER entries that name service and data-access
 * classes, and twelve ACTIVITY entries that name screens. Each entry maps a path string to a
 * RouteMeta built with the same group name and the same trailing arguments. The method only adds
 * to the map and never reads or clears entries that are already there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.common.ImageViewerActivity;
import com.quavalix.anxindoctor.biz.common.SelectAreaActivity;
import com.quavalix.anxindoctor.biz.common.SelectCityActivity;
import com.quavalix.anxindoctor.biz.common.SelectCountyActivity;
import com.quavalix.anxindoctor.biz.common.SelectDeptActivity;
import com.quavalix.anxindoctor.biz.common.SelectHospitalActivity;
import com.quavalix.anxindoctor.biz.common.SelectProvinceActivity;
import com.quavalix.anxindoctor.biz.common.SelectSickActivity;
import com.quavalix.anxindoctor.biz.common.SelectTitleActivity;
import com.quavalix.anxindoctor.biz.common.TextViewActivity;
import com.quavalix.anxindoctor.biz.common.db.BizTimeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.common.db.DiseaseDaoHelper;
import com.quavalix.anxindoctor.biz.common.db.OtherSickDaoHelper;
import com.quavalix.anxindoctor.biz.common.db.TipBeanDaoHelper;
import com.quavalix.anxindoctor.biz.common.service.CommonCmdServiceImpl;
import com.quavalix.anxindoctor.biz.common.service.CommonModuleImpl;
import com.quavalix.anxindoctor.biz.common.service.CommonServiceImpl;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewSrcActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  /**
   * Fills atlas with one put per route. Every key here is distinct, so the order of the puts does
   * not change the result. A key that is already present is replaced, as Map.put does, and a null
   * atlas throws a NullPointerException on the first put. Every entry passes null, -1 and
   * Integer.MIN_VALUE as its last three arguments.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the camel-case path "/common/dao/bizTime", but the path stored in the
    // RouteMeta is lowercased to "/common/dao/biztime". A lookup on this map must use the key's
    // exact casing.
    atlas.put("/common/dao/bizTime", RouteMeta.build(RouteType.PROVIDER, BizTimeDaoServiceImpl.class, "/common/dao/biztime", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/dao/disease", RouteMeta.build(RouteType.PROVIDER, DiseaseDaoHelper.class, "/common/dao/disease", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/dao/otherSick", RouteMeta.build(RouteType.PROVIDER, OtherSickDaoHelper.class, "/common/dao/othersick", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/dao/tips", RouteMeta.build(RouteType.PROVIDER, TipBeanDaoHelper.class, "/common/dao/tips", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/module", RouteMeta.build(RouteType.PROVIDER, CommonModuleImpl.class, "/common/module", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/service", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/common/service", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/service/cmd", RouteMeta.build(RouteType.PROVIDER, CommonCmdServiceImpl.class, "/common/service/cmd", "common", null, -1, Integer.MIN_VALUE));
    // From here to the end, every entry is an ACTIVITY route that pairs a "/common/view/..." key
    // with a screen class instead of a service class.
    atlas.put("/common/view/selectArea", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/common/view/selectarea", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectCity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/common/view/selectcity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectCounty", RouteMeta.build(RouteType.ACTIVITY, SelectCountyActivity.class, "/common/view/selectcounty", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectDepartment", RouteMeta.build(RouteType.ACTIVITY, SelectDeptActivity.class, "/common/view/selectdepartment", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectHospital", RouteMeta.build(RouteType.ACTIVITY, SelectHospitalActivity.class, "/common/view/selecthospital", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectProvince", RouteMeta.build(RouteType.ACTIVITY, SelectProvinceActivity.class, "/common/view/selectprovince", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectSick", RouteMeta.build(RouteType.ACTIVITY, SelectSickActivity.class, "/common/view/selectsick", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/selectTitle", RouteMeta.build(RouteType.ACTIVITY, SelectTitleActivity.class, "/common/view/selecttitle", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/text", RouteMeta.build(RouteType.ACTIVITY, TextViewActivity.class, "/common/view/text", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/webView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/common/view/webview", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/view/webViewSrc", RouteMeta.build(RouteType.ACTIVITY, WebViewSrcActivity.class, "/common/view/webviewsrc", "common", null, -1, Integer.MIN_VALUE));
    // The key's last segment, zoomImage, differs from the class name ImageViewerActivity. Callers
    // find the screen by the key, so the class can be renamed without touching callers as long as
    // this line is updated.
    atlas.put("/common/view/zoomImage", RouteMeta.build(RouteType.ACTIVITY, ImageViewerActivity.class, "/common/view/zoomimage", "common", null, -1, Integer.MIN_VALUE));
  }
}
