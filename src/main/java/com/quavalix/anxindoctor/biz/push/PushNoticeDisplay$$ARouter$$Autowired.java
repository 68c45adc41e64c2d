/*
 * Fills the pushDaoHelper field of a PushNoticeDisplay. It resolves the "/push/dao/push" route
 * through ARouter and casts the result to PushDaoService.
 */
package com.quavalix.anxindoctor.biz.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class PushNoticeDisplay$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target that is not a PushNoticeDisplay fails this cast with a ClassCastException.
        PushNoticeDisplay substitute = (PushNoticeDisplay) target;
        substitute.pushDaoHelper = (PushDaoService) ARouter.getInstance().build("/push/dao/push").navigation();
    }
}
