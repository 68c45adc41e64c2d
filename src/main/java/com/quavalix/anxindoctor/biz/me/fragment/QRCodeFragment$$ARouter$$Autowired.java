/*
 * Fills QRCodeFragment's two @Autowired fields for ARouter. inject casts the target, so any other
 * type throws ClassCastException, then sets meModule and commonModule to the MeModule and
 * CommonModule that ARouter navigation returns. It also fetches a SerializationService first. Both
 * fields are used by QRCodeFragment.initData.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class QRCodeFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        QRCodeFragment substitute = (QRCodeFragment) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonModule = ARouter.getInstance().navigation(CommonModule.class);
    }
}
