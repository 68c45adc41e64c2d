/*
 * Fills the injectable fields of a TreatGuideChatActivity passed to inject. Four DAO services are
 * looked up by route path and three services by interface type, all through the ARouter singleton.
 * The target is cast without a check, so any object of another type makes inject throw
 * ClassCastException.
 */
package com.quavalix.anxindoctor.biz.treat.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;

public class TreatGuideChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Fields are written directly, so they must stay non-private in the activity for this
        // same-package class to reach them.
        TreatGuideChatActivity substitute = (TreatGuideChatActivity)target;
        // Each path string here must match the name in the field's @Autowired annotation, and the
        // cast assumes that route yields the declared service type.
        substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
        substitute.treatChatDaoService = (TreatChatDaoService) ARouter.getInstance().build("/treat/dao/treatChat").navigation();
        substitute.treatLogDaoService = (TreatLogDaoService) ARouter.getInstance().build("/treat/dao/treatLog").navigation();
        substitute.treatUnreadDaoService = (TreatUnreadDaoService) ARouter.getInstance().build("/treat/dao/treatUnread").navigation();
        // These three fields carry @Autowired without a name, so they are resolved by their
        // interface class instead of by path.
        substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
    }
}
