/*
 * Fills a MyPaintsFragment's patientModule and meModule fields by looking each module up through
 * ARouter; inject must run before the fragment uses either field.
 */
package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyPaintsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MyPaintsFragment, or the cast throws ClassCastException.
    MyPaintsFragment substitute = (MyPaintsFragment) target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
