/*
 * Registers the "reward" group with ARouter: loadInto puts one service provider and two screen
 * routes into the atlas map, each under a distinct "/reward/" key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.reward.RewardDetailActivity;
import com.quavalix.anxindoctor.biz.reward.RewardListActivity;
import com.quavalix.anxindoctor.biz.reward.service.RewardServiceImpl;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class ARouter$$Group$$reward implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider key and its stored path are identical here because the key has no capitals.
    atlas.put("/reward/service", RouteMeta.build(RouteType.PROVIDER, RewardServiceImpl.class, "/reward/service", "reward", null, -1, -2147483648));
    atlas.put("/reward/view/detail", RouteMeta.build(RouteType.ACTIVITY, RewardDetailActivity.class, "/reward/view/detail", "reward", null, -1, -2147483648));
    atlas.put("/reward/view/main", RouteMeta.build(RouteType.ACTIVITY, RewardListActivity.class, "/reward/view/main", "reward", null, -1, -2147483648));
  }
}
