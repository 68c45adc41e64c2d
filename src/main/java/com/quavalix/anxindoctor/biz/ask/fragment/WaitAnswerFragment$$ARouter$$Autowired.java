/*
 * Fills the @Autowired askService field of a WaitAnswerFragment through the ARouter singleton; the
 * target is cast unchecked, and the fragment's timed list loads need this field set before they
 * run.
 */
package com.quavalix.anxindoctor.biz.ask.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;

public class WaitAnswerFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaitAnswerFragment substitute = (WaitAnswerFragment)target;
    substitute.askService = ARouter.getInstance().navigation(AskService.class);
  }
}
