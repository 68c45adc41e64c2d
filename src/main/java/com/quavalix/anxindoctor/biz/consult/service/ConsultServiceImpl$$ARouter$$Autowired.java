/*
 * Fills the ARouter-injected field of a ConsultServiceImpl: inject looks up the
 * SerializationService, then builds the "/consult/dao/chat" route through ARouter and casts the
 * result to ConsultDaoService before assigning it to the target's package-private field.
 */
package com.quavalix.anxindoctor.biz.consult.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;

public class ConsultServiceImpl$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ConsultServiceImpl substitute = (ConsultServiceImpl) target;
        substitute.consultDaoService = (ConsultDaoService)ARouter.getInstance().build("/consult/dao/chat").navigation();
    }
}
