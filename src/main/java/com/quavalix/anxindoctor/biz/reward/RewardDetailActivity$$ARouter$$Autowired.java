/*
 * Fills the @Autowired service fields of a RewardDetailActivity by asking ARouter for each
 * implementation by interface class. The fields are assigned directly, so they must stay
 * non-private. They stay null until inject runs, and RewardDetailActivity uses patientModule,
 * consultService and rewardService without null checks.
 */
package com.quavalix.anxindoctor.biz.reward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;

public class RewardDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type fails here with ClassCastException.
    RewardDetailActivity substitute = (RewardDetailActivity)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.consultService = ARouter.getInstance().navigation(ConsultService.class);
    substitute.rewardService = ARouter.getInstance().navigation(RewardService.class);
  }
}
