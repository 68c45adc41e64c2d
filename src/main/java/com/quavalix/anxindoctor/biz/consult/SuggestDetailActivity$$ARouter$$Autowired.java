/*
 * Fills the three @Autowired fields of a SuggestDetailActivity by looking up ConsultCmdService,
 * TreatCmdService and MeModule through the ARouter singleton. onCreate's loading calls the first
 * two and setData uses the third, so this must run before onCreate.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;

public class SuggestDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a SuggestDetailActivity fails here with ClassCastException.
    SuggestDetailActivity substitute = (SuggestDetailActivity)target;
    substitute.consultCmdService = ARouter.getInstance().navigation(ConsultCmdService.class);
    substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
