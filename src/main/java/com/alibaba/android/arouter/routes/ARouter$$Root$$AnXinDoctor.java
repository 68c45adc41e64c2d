/*
 * Maps each route group name to the class that holds that group's routes, so ARouter can find one
 * group table by name without loading all of them. A route's group is the first segment of its
 * path. For example, "/message/view/main" falls in group "message" and resolves to
 * ARouter$$Group$$message, whose loadInto then fills in that group's routes. Keys are matched
 * exactly, so the mixed case styles ("Revisit", "appoint") must match the route paths as written.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of the app module: each route group name to its table. ARouter loads a group
 * table on the first navigation into that group.
 */
public class ARouter$$Root$$AnXinDoctor implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Revisit", ARouter$$Group$$Revisit.class);
    routes.put("Signature", ARouter$$Group$$Signature.class);
    routes.put("Video", ARouter$$Group$$Video.class);
    routes.put("appoint", ARouter$$Group$$appoint.class);
    routes.put("article", ARouter$$Group$$article.class);
    routes.put("ask", ARouter$$Group$$ask.class);
    routes.put("banner", ARouter$$Group$$banner.class);
    routes.put("bizSetting", ARouter$$Group$$bizSetting.class);
    routes.put("call", ARouter$$Group$$call.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("consult", ARouter$$Group$$consult.class);
    routes.put("consultSpeed", ARouter$$Group$$consultSpeed.class);
    routes.put("dao", ARouter$$Group$$dao.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("image", ARouter$$Group$$image.class);
    routes.put("income", ARouter$$Group$$income.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("notice", ARouter$$Group$$notice.class);
    routes.put("patient", ARouter$$Group$$patient.class);
    routes.put("plan", ARouter$$Group$$plan.class);
    routes.put("push", ARouter$$Group$$push.class);
    routes.put("recipe", ARouter$$Group$$recipe.class);
    routes.put("reward", ARouter$$Group$$reward.class);
    routes.put("template", ARouter$$Group$$template.class);
    routes.put("treat", ARouter$$Group$$treat.class);
    routes.put("unread", ARouter$$Group$$unread.class);
  }
}
