/*
 * Fills GetBankInfoListCmd's incomeModule field with the IncomeModule service that ARouter finds
 * when inject is called on a command; it also looks up ARouter's serialization service.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;

import com.alibaba.android.arouter.launcher.ARouter;

public class GetBankInfoListCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GetBankInfoListCmd substitute = (GetBankInfoListCmd)target;
    // The cast throws ClassCastException if target is not a GetBankInfoListCmd.
    substitute.incomeModule = ARouter.getInstance().navigation(IncomeModule.class);
  }
}
