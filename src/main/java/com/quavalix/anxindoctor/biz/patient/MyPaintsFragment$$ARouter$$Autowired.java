package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

import d.a.a.a.f.a_2;

/**
 * Fills patientModule and meModule by type lookup. onActivityCreated reads both, so this must run
 * first.
 */
public class MyPaintsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(SerializationService.class);
    MyPaintsFragment substitute = (MyPaintsFragment) target;
    substitute.patientModule = a_2.i().o(PatientModule.class);
    substitute.meModule = a_2.i().o(MeModule.class);
  }
}
