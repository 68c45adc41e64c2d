/*
 * Fills the @Autowired fields of a BizSettingModuleImpl through ARouter, looking up the reply
 * helper by its route path and the other two services by their interface type. The target passed
 * to inject must be a BizSettingModuleImpl, or the cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.bizsetting.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSetCmdService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.FastReplyDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class BizSettingModuleImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BizSettingModuleImpl substitute = (BizSettingModuleImpl)target;
    // Resolved by path because the field's name attribute is that path; it has to match the @Route
    // on FastReplyDaoHelper for the lookup to find that helper.
    substitute.fastReplyDaoService = (FastReplyDaoService)ARouter.getInstance().build("/bizSetting/dao/fastReply").navigation();
    substitute.bizSetCmdService = ARouter.getInstance().navigation(BizSetCmdService.class);
    substitute.bizSettingService = ARouter.getInstance().navigation(BizSettingService.class);
  }
}
