/*
 * Fills the three service fields of an InviteDoctorActivity by asking the ARouter singleton for an
 * instance of each field's declared interface; those fields have no initialiser, so they stay null
 * until inject runs.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class InviteDoctorActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is an InviteDoctorActivity; any other object throws
        // ClassCastException.
        InviteDoctorActivity substitute = (InviteDoctorActivity) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
