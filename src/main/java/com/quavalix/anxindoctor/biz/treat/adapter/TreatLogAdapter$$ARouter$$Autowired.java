/*
 * Injects the @Autowired fields of TreatLogAdapter by looking each service up through ARouter and
 * writing it straight into the target's package-visible fields.
 */
package com.quavalix.anxindoctor.biz.treat.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;

public class TreatLogAdapter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on every inject call but not used by any of the assignments below.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TreatLogAdapter substitute = (TreatLogAdapter)target;
        // These two fields carry no path on their annotation, so they are resolved by service
        // interface type.
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
        // Resolved by route path instead, using the same paths as the annotation names on the
        // adapter fields, and then cast to the field type.
        substitute.treatChatDaoService = (TreatChatDaoService) ARouter.getInstance().build("/treat/dao/treatChat").navigation();
        substitute.treatLogDaoService = (TreatLogDaoService) ARouter.getInstance().build("/treat/dao/treatLog").navigation();
        
    }
}
