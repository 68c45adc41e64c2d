/*
 * Fills the ARouter-injected fields of an AddBankCardActivity. MeModule and IncomeService are
 * found by type through ARouter.navigation, while the province DAO is built from the
 * "/income/dao/province" route and cast to a raw DaoHelper.
 */
package com.quavalix.anxindoctor.biz.income;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class AddBankCardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AddBankCardActivity substitute = (AddBankCardActivity) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.provinceDaoHelper = (DaoHelper)ARouter.getInstance().build("/income/dao/province").navigation();
        substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
    }
}
