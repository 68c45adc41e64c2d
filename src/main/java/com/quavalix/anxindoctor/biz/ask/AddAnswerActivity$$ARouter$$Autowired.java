/*
 * Fills the three service fields of an AddAnswerActivity through ARouter when inject is called
 * with it: the DAO is looked up by the route path "/ask/dao", and the other two by their interface
 * types. The target must be an AddAnswerActivity, otherwise the cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.ask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

//auto generated injector
public class AddAnswerActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddAnswerActivity substitute = (AddAnswerActivity)target;
    substitute.askDaoHelper = (AskDaoService)ARouter.getInstance().build("/ask/dao").navigation();
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.askService = ARouter.getInstance().navigation(AskService.class);
  }
}
