/*
 * Fills the @Autowired field of an IllnessDetailActivity by looking up ConsultCmdService through
 * the ARouter singleton, so it must run before onCreate calls getIllnessCaseDetail.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;

public class IllnessDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not an IllnessDetailActivity fails here with ClassCastException.
    IllnessDetailActivity substitute = (IllnessDetailActivity)target;
    substitute.consultCmdService = ARouter.getInstance().navigation(ConsultCmdService.class);
  }
}
