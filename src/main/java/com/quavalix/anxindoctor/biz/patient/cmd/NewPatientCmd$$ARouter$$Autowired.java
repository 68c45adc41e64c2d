/*
 * Injects the patient module into a NewPatientCmd by looking it up by type through the router.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class NewPatientCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type makes this cast throw.
    NewPatientCmd substitute = (NewPatientCmd)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
