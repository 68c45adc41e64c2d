/*
 * Fills the injected fields of an IncomeModuleImpl through ARouter. The card and bank DAO services
 * are looked up by route path, and the income service is looked up by its interface type.
 */
package com.quavalix.anxindoctor.biz.income.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.BankDaoService;
import com.quavalix.anxindoctor.router.module.income.service.CardDaoService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;

public class IncomeModuleImpl$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an IncomeModuleImpl; any other object fails this cast with a
        // ClassCastException.
        IncomeModuleImpl substitute = (IncomeModuleImpl) target;
        // A path lookup returns the provider registered under that route, here CardDaoServiceImpl
        // and BankDaoHelper, cast to their service interfaces.
        substitute.cardDaoService = (CardDaoService) ARouter.getInstance().build("/income/dao/card").navigation();
        substitute.bankDaoService = (BankDaoService) ARouter.getInstance().build("/income/dao/bank").navigation();
        substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
    }
}
