/*
 * Injects the patient module into a FetchGroupsCmd by type through the router. FetchGroupsCmd
 * requests this from its constructor through RouterManager.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class FetchGroupsCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type makes this cast throw.
    FetchGroupsCmd substitute = (FetchGroupsCmd)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
  }
}
