/*
 * Registers nine "plan" routes into the caller's map: two providers, "/plan/service" and
 * "/plan/service/cmd", and seven activities under "/plan/view/". Each RouteMeta records the key's
 * path in lower case, the group "plan", a null parameter-type map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.plan.CreateTemplateActivity;
import com.quavalix.anxindoctor.biz.plan.FlupManageActivity;
import com.quavalix.anxindoctor.biz.plan.FlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.FollowDetailActivity;
import com.quavalix.anxindoctor.biz.plan.PreviewFlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.SystemTemplateActivity;
import com.quavalix.anxindoctor.biz.plan.TemplateDetailActivity;
import com.quavalix.anxindoctor.biz.plan.service.PlanCmdServiceImpl;
import com.quavalix.anxindoctor.biz.plan.service.PlanServiceImpl;

import java.util.Map;

public class ARouter$$Group$$plan implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/plan/service", RouteMeta.build(RouteType.PROVIDER, PlanServiceImpl.class, "/plan/service", "plan", null, -1, Integer.MIN_VALUE));
        atlas.put("/plan/service/cmd", RouteMeta.build(RouteType.PROVIDER, PlanCmdServiceImpl.class, "/plan/service/cmd", "plan", null, -1, Integer.MIN_VALUE));
        // The key "/plan/view/createPlan" leads to FlupPlanActivity, while
        // "/plan/view/createTemplate" leads to CreateTemplateActivity; lookups use the mixed-case
        // key, not the lower-case stored path "/plan/view/createplan".
        atlas.put("/plan/view/createPlan", RouteMeta.build(RouteType.ACTIVITY, FlupPlanActivity.class, "/plan/view/createplan", "plan", null, -1, Integer.MIN_VALUE));
        atlas.put("/plan/view/createTemplate", RouteMeta.build(RouteType.ACTIVITY, CreateTemplateActivity.class, "/plan/view/createtemplate", "plan", null, -1, Integer.MIN_VALUE));
        // "/plan/view/main" is lower case throughout, so key and stored path coincide; it maps to
        // FlupManageActivity.
        atlas.put("/plan/view/main", RouteMeta.build(RouteType.ACTIVITY, FlupManageActivity.class, "/plan/view/main", "plan", null, -1, Integer.MIN_VALUE));
        atlas.put("/plan/view/planDetail", RouteMeta.build(RouteType.ACTIVITY, FollowDetailActivity.class, "/plan/view/plandetail", "plan", null, -1, Integer.MIN_VALUE));
        atlas.put("/plan/view/previewFlupPlan", RouteMeta.build(RouteType.ACTIVITY, PreviewFlupPlanActivity.class, "/plan/view/previewflupplan", "plan", null, -1, Integer.MIN_VALUE));
        atlas.put("/plan/view/systemTemplate", RouteMeta.build(RouteType.ACTIVITY, SystemTemplateActivity.class, "/plan/view/systemtemplate", "plan", null, -1, Integer.MIN_VALUE));
        // Last entry; no key repeats in this method, so each of the nine puts adds a distinct
        // route.
        atlas.put("/plan/view/templateDetail", RouteMeta.build(RouteType.ACTIVITY, TemplateDetailActivity.class, "/plan/view/templatedetail", "plan", null, -1, Integer.MIN_VALUE));
    }
}
