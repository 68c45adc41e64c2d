/*
 * Adds six routes for group "ask" to the given map. Two are PROVIDER entries, AskDaoHelper under a
 * dao path and AskServiceImpl; the other four are ACTIVITY destinations. Every entry passes null
 * for the parameter-type map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.ask.AddAnswerActivity;
import com.quavalix.anxindoctor.biz.ask.AnsweredDetailActivity;
import com.quavalix.anxindoctor.biz.ask.AskAnswerListActivity;
import com.quavalix.anxindoctor.biz.ask.ForwardRecordActivity;
import com.quavalix.anxindoctor.biz.ask.db.AskDaoHelper;
import com.quavalix.anxindoctor.biz.ask.service.AskServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$ask implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is registered as a PROVIDER, so ARouter hands out an instance of AskDaoHelper for
    // /ask/dao rather than starting a screen.
    atlas.put("/ask/dao", RouteMeta.build(RouteType.PROVIDER, AskDaoHelper.class, "/ask/dao", "ask", null, -1, -2147483648));
    atlas.put("/ask/service", RouteMeta.build(RouteType.PROVIDER, AskServiceImpl.class, "/ask/service", "ask", null, -1, -2147483648));
    atlas.put("/ask/view/create", RouteMeta.build(RouteType.ACTIVITY, AddAnswerActivity.class, "/ask/view/create", "ask", null, -1, -2147483648));
    atlas.put("/ask/view/detail", RouteMeta.build(RouteType.ACTIVITY, AnsweredDetailActivity.class, "/ask/view/detail", "ask", null, -1, -2147483648));
    // forwardRecord is the only key in this group with a capital letter; its stored path is
    // forwardrecord.
    atlas.put("/ask/view/forwardRecord", RouteMeta.build(RouteType.ACTIVITY, ForwardRecordActivity.class, "/ask/view/forwardrecord", "ask", null, -1, -2147483648));
    atlas.put("/ask/view/main", RouteMeta.build(RouteType.ACTIVITY, AskAnswerListActivity.class, "/ask/view/main", "ask", null, -1, -2147483648));
  }
}
