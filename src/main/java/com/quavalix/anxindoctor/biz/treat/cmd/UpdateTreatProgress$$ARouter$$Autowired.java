/*
 * Sets UpdateTreatProgress's meModule by type lookup and its treatChatDaoService by the
 * "/treat/dao/treatChat" path, which TreatChatServiceImpl registers. UpdateTreatProgress calls
 * inject in its constructor before starting the guide thread, and onFail reads both fields later.
 */
package com.quavalix.anxindoctor.biz.treat.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateTreatProgress$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateTreatProgress substitute = (UpdateTreatProgress)target;
    // Looked up by class rather than by path, because this field's @Autowired carries no name.
    substitute.meModule = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.me.MeModule.class);
    substitute.treatChatDaoService = (com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService)ARouter.getInstance().build("/treat/dao/treatChat").navigation();
  }
}
