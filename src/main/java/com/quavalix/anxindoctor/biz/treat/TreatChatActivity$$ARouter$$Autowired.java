/*
 * Fills the service fields of a TreatChatActivity from the ARouter registry each time inject is
 * called. Fields that the activity names by a path are fetched with build(path).navigation() and
 * cast to their interface, and the others are looked up by their interface class.
 */
package com.quavalix.anxindoctor.biz.treat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class TreatChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up again on every inject call and kept in this
        // field.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a TreatChatActivity, or this cast throws a ClassCastException before
        // any field is set.
        TreatChatActivity substitute = (TreatChatActivity)target;
        // Each path string must match the name in the activity's matching @Autowired(name = ...)
        // annotation, and the object found there must implement the interface it is cast to.
        substitute.bizUpdateTimeService = (BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
        substitute.bizUnreadHelper = (BizUnreadDaoService)ARouter.getInstance().build("/unread/bizUnread").navigation();
        // Lookups by class depend on a provider being registered for that interface; the result is
        // assigned as returned.
        substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
        substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
        substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
        substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
        substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
        substitute.treatChatDaoService = (TreatChatDaoService)ARouter.getInstance().build("/treat/dao/treatChat").navigation();
        substitute.treatLogDaoService = (TreatLogDaoService)ARouter.getInstance().build("/treat/dao/treatLog").navigation();
        substitute.treatUnreadDaoService = (TreatUnreadDaoService)ARouter.getInstance().build("/treat/dao/treatUnread").navigation();
    }
}
