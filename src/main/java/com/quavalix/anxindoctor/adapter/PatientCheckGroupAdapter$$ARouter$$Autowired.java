/*
 * Fills the @Autowired patientModule field of a PatientCheckGroupAdapter. inject casts the target
 * to that class and asks ARouter for the PatientModule service by type, after first looking up a
 * SerializationService into its own field.
 */
package com.quavalix.anxindoctor.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class PatientCheckGroupAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a PatientCheckGroupAdapter makes this cast throw ClassCastException.
    PatientCheckGroupAdapter substitute = (PatientCheckGroupAdapter)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
