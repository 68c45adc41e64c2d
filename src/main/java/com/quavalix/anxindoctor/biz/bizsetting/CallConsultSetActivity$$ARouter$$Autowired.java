/*
 * Fills CallConsultSetActivity's MeModule and CallService fields by type lookup through the
 * ARouter singleton, after casting the Object target. A target of any other class throws
 * ClassCastException. Each call also fetches a SerializationService and stores it.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class CallConsultSetActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CallConsultSetActivity substitute = (CallConsultSetActivity) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.callService = ARouter.getInstance().navigation(CallService.class);
    }
}
