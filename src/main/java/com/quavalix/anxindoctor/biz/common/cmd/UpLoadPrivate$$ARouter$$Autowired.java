package com.quavalix.anxindoctor.biz.common.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;

import d.a.a.a.f.ARouter;

public class UpLoadPrivate$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.i().o(SerializationService.class);
        UpLoadPrivate substitute = (UpLoadPrivate)target;
        substitute.meDaoService = (MeDaoService) ARouter.i().c("/me/dao/doctor").I();
    }
}
