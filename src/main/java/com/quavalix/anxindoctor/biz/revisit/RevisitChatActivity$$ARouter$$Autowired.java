/*
 * Fills the service fields of a RevisitChatActivity through ARouter. inject casts the target and
 * assigns each field from the router. Two fields are resolved by route path and the rest by
 * interface type, so the activity must not read these fields before inject has run on it.
 */
package com.quavalix.anxindoctor.biz.revisit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RevisitChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RevisitChatActivity substitute = (RevisitChatActivity)target;
    // build(path).navigation() returns a plain Object, hence the casts; these two paths match the
    // names in the activity's @Autowired annotations.
    substitute.bizUpdateTimeService = (com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.bizUnreadHelper = (com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService)ARouter.getInstance().build("/unread/bizUnread").navigation();
    // Lookups by class return the requested type directly, so these assignments need no cast.
    substitute.recipeModule = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.recipe.RecipeModule.class);
    substitute.articleService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.article.service.ArticleService.class);
    substitute.patientModule = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.patient.PatientModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.common.service.CommonCmdService.class);
    substitute.consultModule = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.consult.service.ConsultModule.class);
    substitute.treatService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.treat.service.TreatService.class);
    substitute.commonService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.common.service.CommonService.class);
    substitute.revisitService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.revisit.RevisitService.class);
    substitute.meService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.me.service.MeService.class);
    substitute.signatureService = ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.signature.SignatureService.class);
  }
}
