/*
 * Fills a NewPaintsFragment's @Autowired fields from the ARouter singleton when inject is called
 * with that fragment. Four services are found by their interface type, and the BizTimeDaoService
 * is found by its route path.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.notice.service.NoticeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;

public class NewPaintsFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a NewPaintsFragment; any other object throws ClassCastException
        // before any of its fields are set.
        NewPaintsFragment t = (NewPaintsFragment) target;
        t.patientModule = ARouter.getInstance().navigation(PatientModule.class);
        t.meModule = ARouter.getInstance().navigation(MeModule.class);
        t.noticeService = ARouter.getInstance().navigation(NoticeService.class);
        t.planService = ARouter.getInstance().navigation(PlanService.class);
        // A path lookup returns a plain Object, so it is cast here. The path must match the name
        // on the field's @Autowired, and a route that is not a BizTimeDaoService fails with
        // ClassCastException.
        t.bizUpdateTimeDaoHelper = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    }
}
