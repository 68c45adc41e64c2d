/*
 * Fills the service fields of a HomeActivity: inject casts its target to HomeActivity and looks up
 * each field's service from ARouter by interface class. Any other target throws
 * ClassCastException, and the fields have to be visible in this package because they are assigned
 * directly.
 */
package com.quavalix.anxindoctor.biz.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HomeActivity t = (HomeActivity) target;
        // Every inject repeats each lookup and overwrites whatever the field held.
        t.homeCmdService = ARouter.getInstance().navigation(HomeCmdService.class);
        t.homeService = ARouter.getInstance().navigation(HomeService.class);
        t.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
        t.bannerModule = ARouter.getInstance().navigation(BannerModule.class);
        t.bannerCmdService = ARouter.getInstance().navigation(BannerCmdService.class);
    }
}
