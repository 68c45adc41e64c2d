/*
 * Fills the two service fields of a WorkStationFragment from ARouter by interface class; inject
 * casts its target, so any other object throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;

public class WorkStationFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Each inject repeats every lookup and overwrites the fields.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WorkStationFragment t = (WorkStationFragment) target;
        t.homeCmdService = ARouter.getInstance().navigation(HomeCmdService.class);
        t.bannerCmdService = ARouter.getInstance().navigation(BannerCmdService.class);
    }
}
