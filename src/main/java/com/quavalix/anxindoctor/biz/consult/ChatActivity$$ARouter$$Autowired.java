/*
 * Fills the service fields of a ChatActivity that is passed in as a plain Object. inject casts the
 * target and looks up each service from the ARouter singleton by its interface class. The time DAO
 * is the one exception: it is built from a route path and then cast. ChatActivity already reads
 * these fields from onCreate onward (initView calls meService), so injection has to have happened
 * by then.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject call, before the target is cast.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
    substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
    substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    substitute.planService = ARouter.getInstance().navigation(PlanService.class);
    // The DAO is resolved by the path "/common/dao/bizTime", the same name given in the field's
    // @Autowired annotation. The untyped navigation result is cast, so a route of another type
    // would throw ClassCastException here.
    substitute.bizUpdateTimeDaoHelper = (BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
    substitute.signatureService = ARouter.getInstance().navigation(SignatureService.class);
  }
}
