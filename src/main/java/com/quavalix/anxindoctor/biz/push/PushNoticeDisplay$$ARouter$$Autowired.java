package com.quavalix.anxindoctor.biz.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;

import d.a.a.a.f.a_2;

/**
 * Sets PushNoticeDisplay.pushDaoHelper to the service at "/push/dao/push". This path must match
 * the one named on that field.
 */
public class PushNoticeDisplay$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a_2.i().o(SerializationService.class);
        PushNoticeDisplay substitute = (PushNoticeDisplay) target;
        substitute.pushDaoHelper = (PushDaoService) a_2.i().c("/push/dao/push").I();
    }
}
