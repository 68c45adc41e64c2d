/*
 * Puts a single provider route, "/push/dao/push" to PushDaoHelper in group "push", into the
 * caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.push.db.PushDaoHelper;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Key and stored path are identical lower-case strings; priority is -1 and extra is
        // Integer.MIN_VALUE.
        atlas.put("/push/dao/push", RouteMeta.build(RouteType.PROVIDER, PushDaoHelper.class, "/push/dao/push", "push", null, -1, Integer.MIN_VALUE));
    }
}
