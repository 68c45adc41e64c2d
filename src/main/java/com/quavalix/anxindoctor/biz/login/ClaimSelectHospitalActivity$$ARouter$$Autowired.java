/*
 * Fills the commonCmdService field of a ClaimSelectHospitalActivity by looking up the
 * CommonCmdService provider by type through ARouter.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class ClaimSelectHospitalActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ClaimSelectHospitalActivity substitute = (ClaimSelectHospitalActivity) target;
        // The activity calls this service in getAreaData and getHospital, so the field has to be
        // filled before onCreate reaches getAreaData.
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
