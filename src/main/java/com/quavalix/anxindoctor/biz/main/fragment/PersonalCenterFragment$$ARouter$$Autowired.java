/*
 * Fills a PersonalCenterFragment's @Autowired fields from the ARouter singleton when inject is
 * called with that fragment. Each of the five services is found by its interface type.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class PersonalCenterFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a PersonalCenterFragment; any other object throws ClassCastException
        // before any of its fields are set.
        PersonalCenterFragment t = (PersonalCenterFragment) target;
        // A type lookup returns the registered implementation of that interface.
        t.meModule = ARouter.getInstance().navigation(MeModule.class);
        t.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
        t.incomeService = ARouter.getInstance().navigation(IncomeService.class);
        t.treatService = ARouter.getInstance().navigation(TreatService.class);
        t.commonModule = ARouter.getInstance().navigation(CommonModule.class);
    }
}
