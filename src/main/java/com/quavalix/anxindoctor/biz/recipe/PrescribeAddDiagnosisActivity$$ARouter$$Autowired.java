/*
 * Fills the four service fields of a PrescribeAddDiagnosisActivity by looking each service up
 * through the ARouter singleton. The fields stay null until inject has run on that activity.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;

public class PrescribeAddDiagnosisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * Each call repeats every lookup, so calling inject again replaces the fields with whatever the
   * router returns at that moment.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a PrescribeAddDiagnosisActivity; any other object throws
    // ClassCastException here, before any field is set.
    PrescribeAddDiagnosisActivity substitute = (PrescribeAddDiagnosisActivity)target;
    substitute.patientService = ARouter.getInstance().navigation(PatientService.class);
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
    substitute.signatureService = ARouter.getInstance().navigation(SignatureService.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
