/*
 * Injects the patient module into a GetPatientsOfGroupCmd by looking it up by type through the
 * router.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class GetPatientsOfGroupCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type makes this cast throw.
    GetPatientsOfGroupCmd substitute = (GetPatientsOfGroupCmd)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
