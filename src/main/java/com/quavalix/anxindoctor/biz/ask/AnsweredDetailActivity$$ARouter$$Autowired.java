/*
 * Fills the injectable fields of an AnsweredDetailActivity by looking each service up through the
 * ARouter singleton. PatientModule, AskService and CommonCmdService are resolved by class, while
 * the ask and bizTime DAO services are resolved by route path and then cast. The target passed to
 * inject must be an AnsweredDetailActivity, or the cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.ask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class AnsweredDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AnsweredDetailActivity substitute = (AnsweredDetailActivity) target;
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
        // Path lookups return a plain Object, hence the casts; these paths match the name values
        // on the activity's @Autowired fields.
        substitute.askDaoService = (AskDaoService) ARouter.getInstance().build("/ask/dao").navigation();
        substitute.bizTimeDaoService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
        substitute.askService = ARouter.getInstance().navigation(AskService.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
