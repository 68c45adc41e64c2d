/*
 * Registers the six routes of the "home" group into the caller's map. HomeServiceImpl and
 * HomeCmdServiceImpl are PROVIDER entries under "/home/service" and "/home/service/cmd", and four
 * ACTIVITY screens sit under "/home/view/...". Each put adds or replaces one key and leaves other
 * entries alone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.main.SplashActivity;
import com.quavalix.anxindoctor.biz.main.StartBannerActivity;
import com.quavalix.anxindoctor.biz.main.TestActivity;
import com.quavalix.anxindoctor.biz.main.service.HomeCmdServiceImpl;
import com.quavalix.anxindoctor.biz.main.service.HomeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/service", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class, "/home/service", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/service/cmd", RouteMeta.build(RouteType.PROVIDER, HomeCmdServiceImpl.class, "/home/service/cmd", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/view/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/view/home", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/view/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/home/view/splash", "home", null, -1, Integer.MIN_VALUE));
    // The key "/home/view/startBanner" is stored with the lowercased path
    // "/home/view/startbanner". Callers must use the camel-case key to find it in this map.
    atlas.put("/home/view/startBanner", RouteMeta.build(RouteType.ACTIVITY, StartBannerActivity.class, "/home/view/startbanner", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/view/test", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/home/view/test", "home", null, -1, Integer.MIN_VALUE));
  }
}
