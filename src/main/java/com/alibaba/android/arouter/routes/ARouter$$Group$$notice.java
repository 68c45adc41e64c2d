/*
 * Registers the five "notice" routes in the caller's map: two providers under "/notice/dao" and
 * "/notice/service", and three activities under "/notice/view". All keys are already lower case,
 * so each key matches the path stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.notice.SendNoticeAddActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeDetailActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeListActivity;
import com.quavalix.anxindoctor.biz.notice.db.NoticeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.notice.service.NoticeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$notice implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Both providers come first and the activities follow, each entry with group "notice", a
        // null parameter-type map, priority -1 and extra Integer.MIN_VALUE.
        atlas.put("/notice/dao/notice", RouteMeta.build(RouteType.PROVIDER, NoticeDaoServiceImpl.class, "/notice/dao/notice", "notice", null, -1, Integer.MIN_VALUE));
        atlas.put("/notice/service", RouteMeta.build(RouteType.PROVIDER, NoticeServiceImpl.class, "/notice/service", "notice", null, -1, Integer.MIN_VALUE));
        atlas.put("/notice/view/create", RouteMeta.build(RouteType.ACTIVITY, SendNoticeAddActivity.class, "/notice/view/create", "notice", null, -1, Integer.MIN_VALUE));
        atlas.put("/notice/view/detail", RouteMeta.build(RouteType.ACTIVITY, SendNoticeDetailActivity.class, "/notice/view/detail", "notice", null, -1, Integer.MIN_VALUE));
        atlas.put("/notice/view/main", RouteMeta.build(RouteType.ACTIVITY, SendNoticeListActivity.class, "/notice/view/main", "notice", null, -1, Integer.MIN_VALUE));
    }
}
