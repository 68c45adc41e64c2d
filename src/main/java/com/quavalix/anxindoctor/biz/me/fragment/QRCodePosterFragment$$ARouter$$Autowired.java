/*
 * Fills the dependency fields of a QRCodePosterFragment by asking ARouter for service
 * implementations by interface type. MeModule and CommonModule are assigned directly to the
 * fragment, and the serialization service is fetched into this object's own field.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class QRCodePosterFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed any other kind of object.
        QRCodePosterFragment substitute = (QRCodePosterFragment) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonModule = ARouter.getInstance().navigation(CommonModule.class);
    }
}
