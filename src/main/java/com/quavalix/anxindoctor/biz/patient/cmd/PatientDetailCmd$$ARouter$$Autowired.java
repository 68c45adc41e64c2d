/*
 * Fills the patientModule field of a PatientDetailCmd by asking the ARouter instance for the
 * PatientModule provider. It also looks up the SerializationService and keeps it in a field.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class PatientDetailCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PatientDetailCmd; any other object makes this cast throw
    // ClassCastException.
    PatientDetailCmd substitute = (PatientDetailCmd)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
