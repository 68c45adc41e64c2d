/*
 * Sets MyQrCodeActivity's meModule field to the MeModule instance the ARouter singleton returns
 * for that interface; the activity reads this field when its right title action is pressed.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class MyQrCodeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyQrCodeActivity substitute = (MyQrCodeActivity) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    }
}
