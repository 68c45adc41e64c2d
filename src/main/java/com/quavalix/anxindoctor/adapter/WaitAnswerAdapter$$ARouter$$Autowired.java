/*
 * Fills the askService field of the given WaitAnswerAdapter with the AskService that ARouter's
 * navigation returns. The target is cast directly, so it must be a WaitAnswerAdapter.
 */
package com.quavalix.anxindoctor.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;

public class WaitAnswerAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaitAnswerAdapter substitute = (WaitAnswerAdapter)target;
    substitute.askService = ARouter.getInstance().navigation(AskService.class);
  }
}
