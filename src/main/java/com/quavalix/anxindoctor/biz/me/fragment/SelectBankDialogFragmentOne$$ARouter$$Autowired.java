/*
 * Sets the bankService field of a SelectBankDialogFragmentOne by resolving the ARouter path
 * "/income/dao/bank" rather than looking up by type. The serialization service is also fetched
 * into this object's own field.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.income.service.BankDaoService;

public class SelectBankDialogFragmentOne$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SelectBankDialogFragmentOne substitute = (SelectBankDialogFragmentOne) target;
        // The cast fails with ClassCastException if the path resolves to something that is not a
        // BankDaoService.
        substitute.bankService = (BankDaoService) ARouter.getInstance().build("/income/dao/bank").navigation();
    }
}
