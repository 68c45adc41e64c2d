/*
 * Fills an IllnessCaseRecordListActivity's five @Autowired service fields by asking ARouter for
 * each one by its interface type. inject also looks up the serialization service and keeps it in a
 * field of this injector. inject must run before the activity reads any of these fields.
 */
package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

public class IllnessCaseRecordListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so passing any other type throws ClassCastException.
    IllnessCaseRecordListActivity substitute = (IllnessCaseRecordListActivity)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
    substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
    substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
  }
}
