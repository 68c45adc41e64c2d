/*
 * Populates the route map with group "article": ArticleServiceImpl as a PROVIDER plus five
 * ACTIVITY destinations. Entries are put in key order, but loadInto only calls put, so the order
 * matters only if two keys were equal, in which case the later put would replace the earlier one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.article.AllergyArticleListActivity;
import com.quavalix.anxindoctor.biz.article.ArticleDetailActivity;
import com.quavalix.anxindoctor.biz.article.ArticleListActivity;
import com.quavalix.anxindoctor.biz.article.EditArticleActivity;
import com.quavalix.anxindoctor.biz.article.PreViewArticleActivity;
import com.quavalix.anxindoctor.biz.article.service.ArticleServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$article implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter-type map and priority -1 repeat in every article entry.
    atlas.put("/article/service", RouteMeta.build(RouteType.PROVIDER, ArticleServiceImpl.class, "/article/service", "article", null, -1, -2147483648));
    // The key keeps the capital in allergyList, while the path stored in the RouteMeta reads
    // allergylist. A map lookup matches only the key spelling, and the same holds for preView.
    atlas.put("/article/view/allergyList", RouteMeta.build(RouteType.ACTIVITY, AllergyArticleListActivity.class, "/article/view/allergylist", "article", null, -1, -2147483648));
    atlas.put("/article/view/detail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/article/view/detail", "article", null, -1, -2147483648));
    atlas.put("/article/view/edit", RouteMeta.build(RouteType.ACTIVITY, EditArticleActivity.class, "/article/view/edit", "article", null, -1, -2147483648));
    atlas.put("/article/view/list", RouteMeta.build(RouteType.ACTIVITY, ArticleListActivity.class, "/article/view/list", "article", null, -1, -2147483648));
    atlas.put("/article/view/preView", RouteMeta.build(RouteType.ACTIVITY, PreViewArticleActivity.class, "/article/view/preview", "article", null, -1, -2147483648));
  }
}
