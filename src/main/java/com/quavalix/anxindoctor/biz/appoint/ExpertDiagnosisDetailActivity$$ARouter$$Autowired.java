/*
 * Fills both @Autowired services of ExpertDiagnosisDetailActivity. After storing ARouter's
 * SerializationService in its own field, it casts the target to that activity and sets
 * appointService and treatCmdService from ARouter lookups by interface.
 */
package com.quavalix.anxindoctor.biz.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;

public class ExpertDiagnosisDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpertDiagnosisDetailActivity substitute = (ExpertDiagnosisDetailActivity)target;
    substitute.appointService = ARouter.getInstance().navigation(AppointService.class);
    substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
  }
}
