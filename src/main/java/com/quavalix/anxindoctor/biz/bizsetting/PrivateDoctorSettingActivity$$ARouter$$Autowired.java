/*
 * Fills the @Autowired fields of a PrivateDoctorSettingActivity by asking the ARouter instance for
 * the BizSettingModule and CommonModule services. The target passed to inject must be that
 * activity type, or the cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;

public class PrivateDoctorSettingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PrivateDoctorSettingActivity substitute = (PrivateDoctorSettingActivity) target;
        substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
        substitute.commonModule = ARouter.getInstance().navigation(CommonModule.class);
    }
}
