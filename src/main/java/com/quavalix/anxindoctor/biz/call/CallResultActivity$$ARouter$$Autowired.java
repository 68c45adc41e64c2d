/*
 * Injects CallResultActivity's callService field by looking the service up by interface type
 * through ARouter; the target must be a CallResultActivity or the cast throws.
 */
package com.quavalix.anxindoctor.biz.call;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.call.service.CallService;

public class CallResultActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CallResultActivity substitute = (CallResultActivity)target;
        // Must run before the activity calls getCallDetail, which dereferences callService.
        substitute.callService = ARouter.getInstance().navigation(CallService.class);
    }
}
