/*
 * Injects the chat activity's router-provided dependencies. inject receives the SpeedChatActivity
 * instance and fills each @Autowired field by asking ARouter for a service. Fields declared with a
 * name are looked up by that route path and cast to the field type; the others are resolved by
 * interface class. Every assignment writes directly into the activity's package-visible fields, so
 * those fields cannot be made private without breaking this class.
 */
package com.quavalix.anxindoctor.biz.speed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.router.module.speed.SpeedUnreadService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class SpeedChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a
    // SpeedChatActivity.
    SpeedChatActivity substitute = (SpeedChatActivity)target;
    // Path lookups return Object and need a cast. Each path here matches the name value on the
    // corresponding @Autowired annotation in the activity.
    substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.bizUnreadHelper = (BizUnreadDaoService) ARouter.getInstance().build("/unread/bizUnread").navigation();
    // Class-based lookups return the requested interface type directly, so no cast is needed.
    substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
    substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
    substitute.signatureService = ARouter.getInstance().navigation(SignatureService.class);
    substitute.speedUnreadService = (SpeedUnreadService) ARouter.getInstance().build("/consultSpeed/dao/Unread").navigation();
    substitute.speedService = ARouter.getInstance().navigation(SpeedService.class);
  }
}
