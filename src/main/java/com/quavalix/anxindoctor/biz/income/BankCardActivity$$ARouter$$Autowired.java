/*
 * Fills the two ARouter-injected module fields of a BankCardActivity, each found by its interface
 * type through ARouter.navigation. The target is cast without a check, so inject must receive a
 * BankCardActivity.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class BankCardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BankCardActivity substitute = (BankCardActivity) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.incomeModule = ARouter.getInstance().navigation(IncomeModule.class);
    }
}
