/*
 * Reads the app's generated ARouter tables directly and checks them against ARouter's runtime
 * lookup. Provider routes are fetched by path and, where possible, by class, and must give the
 * same instance of the declared implementation. Activity routes are resolved through
 * LogisticsCenter and must resolve to the table's destination.
 */
package com.quavalix.anxindoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$AnXinDoctor;
import com.alibaba.android.arouter.routes.ARouter$$Root$$AnXinDoctor;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Every route of the app's tables reaches its class: each service is the implementation ARouter hands out. */
public class RoutesTest extends AppTestBase {

    @Test
    public void everyServiceIsItsImplementation() throws Exception {
        Map<String, RouteMeta> providers = new HashMap<>();
        // Fills the map with provider routes keyed by the service's class name.
        new ARouter$$Providers$$AnXinDoctor().loadInto(providers);
        for (Map.Entry<String, RouteMeta> e : providers.entrySet()) {
            // Navigating by path returns the provider instance itself, not a started screen.
            Object byPath = ARouter.getInstance().build(e.getValue().getPath()).navigation();
            assertTrue(e.getKey(), e.getValue().getDestination().isInstance(byPath));
            // A key containing '<' is not a plain class name that Class.forName accepts, so the
            // by-class check is skipped for it.
            if (!e.getKey().contains("<")) {
                // The same object must come back by path and by class.
                assertSame(e.getKey(), byPath, ARouter.getInstance().navigation(Class.forName(e.getKey())));
            }
        }
    }

    @Test
    public void everyScreenRouteReachesItsActivity() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The root table maps group names to group classes; each group then fills the atlas with
        // path-to-route entries.
        new ARouter$$Root$$AnXinDoctor().loadInto(groups);
        int screens = 0;
        for (Class<? extends IRouteGroup> group : groups.values()) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            group.newInstance().loadInto(atlas);
            for (Map.Entry<String, RouteMeta> e : atlas.entrySet()) {
                // Only activity routes are checked here; providers are covered by the test above.
                if (e.getValue().getType() != RouteType.ACTIVITY) continue;
                Postcard postcard = ARouter.getInstance().build(e.getKey());
                // Completes the postcard from ARouter's loaded routes, setting its destination.
                LogisticsCenter.completion(postcard);
                assertEquals(e.getKey(), e.getValue().getDestination(), postcard.getDestination());
                screens++;
            }
        }
        // Ensures the tables were really loaded; with no routes, the loop would pass without
        // checking anything.
        assertTrue(screens > 100);
    }
}
