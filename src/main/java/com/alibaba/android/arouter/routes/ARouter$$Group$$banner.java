/*
 * Registers five routes for group "banner", all of type PROVIDER, so this group holds only classes
 * ARouter creates as services and no screens. Three sit under /banner/dao, plus /banner/module and
 * /banner/service/cmd.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.banner.db.BannerDaoHelper;
import com.quavalix.anxindoctor.biz.banner.db.BannerEntryHelper;
import com.quavalix.anxindoctor.biz.banner.db.OperationBannerDaoHelper;
import com.quavalix.anxindoctor.biz.banner.service.BannerCmdServiceImpl;
import com.quavalix.anxindoctor.biz.banner.service.BannerModuleImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$banner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys use camel case, such as bannerDao, while the path inside each RouteMeta is the
    // lower-case form, bannerdao.
    atlas.put("/banner/dao/bannerDao", RouteMeta.build(RouteType.PROVIDER, BannerDaoHelper.class, "/banner/dao/bannerdao", "banner", null, -1, -2147483648));
    atlas.put("/banner/dao/bannerEntry", RouteMeta.build(RouteType.PROVIDER, BannerEntryHelper.class, "/banner/dao/bannerentry", "banner", null, -1, -2147483648));
    atlas.put("/banner/dao/operationBanner", RouteMeta.build(RouteType.PROVIDER, OperationBannerDaoHelper.class, "/banner/dao/operationbanner", "banner", null, -1, -2147483648));
    atlas.put("/banner/module", RouteMeta.build(RouteType.PROVIDER, BannerModuleImpl.class, "/banner/module", "banner", null, -1, -2147483648));
    // Each key has its own destination class. A duplicate key would make the later put replace the
    // earlier entry.
    atlas.put("/banner/service/cmd", RouteMeta.build(RouteType.PROVIDER, BannerCmdServiceImpl.class, "/banner/service/cmd", "banner", null, -1, -2147483648));
  }
}
