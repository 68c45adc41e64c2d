/*
 * Fills the four service fields of a PatientDetailActivity by looking each one up through the
 * ARouter instance when inject is called with that activity. Three are found by their interface
 * type, while the chat DAO is built from the route path in its Autowired annotation and cast to
 * ConsultDaoService.
 */
package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

public class PatientDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PatientDetailActivity; any other object fails this cast with a
    // ClassCastException.
    PatientDetailActivity substitute = (PatientDetailActivity)target;
    substitute.chatDaoHelper = (ConsultDaoService)ARouter.getInstance().build("/consult/dao/chat").navigation();
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.consultService = ARouter.getInstance().navigation(ConsultService.class);
    substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
  }
}
