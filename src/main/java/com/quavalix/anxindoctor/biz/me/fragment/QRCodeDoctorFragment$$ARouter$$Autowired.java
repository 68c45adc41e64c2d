/*
 * Fills QRCodeDoctorFragment's @Autowired field for ARouter. inject casts the target, so any other
 * type throws ClassCastException, and sets meModule to the MeModule that ARouter navigation
 * returns; it also fetches a SerializationService first.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class QRCodeDoctorFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        QRCodeDoctorFragment substitute = (QRCodeDoctorFragment) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    }
}
