/*
 * ARouter injector for GroupAdapter: inject casts the target to GroupAdapter and fills its
 * patientModule with the PatientModule service found through ARouter; it also fetches the
 * SerializationService into its own field.
 */
package com.quavalix.anxindoctor.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class GroupAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupAdapter substitute = (GroupAdapter)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
