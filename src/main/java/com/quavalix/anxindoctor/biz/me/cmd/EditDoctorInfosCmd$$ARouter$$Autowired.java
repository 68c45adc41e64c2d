/*
 * Sets EditDoctorInfosCmd's @Autowired meModule field from the MeModule provider that ARouter
 * resolves when inject is called.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class EditDoctorInfosCmd$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EditDoctorInfosCmd substitute = (EditDoctorInfosCmd) target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    }
}
