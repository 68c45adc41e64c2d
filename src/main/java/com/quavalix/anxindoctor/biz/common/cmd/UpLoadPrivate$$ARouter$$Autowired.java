/*
 * Assigns the doctor data-access service, looked up through the router at the /me/dao/doctor path,
 * to the meDaoService field of an UpLoadPrivate. The path matches that field's @Autowired
 * annotation.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class UpLoadPrivate$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Throws ClassCastException when target is not an UpLoadPrivate.
        UpLoadPrivate substitute = (UpLoadPrivate)target;
        substitute.meDaoService = (MeDaoService) ARouter.getInstance().build("/me/dao/doctor").navigation();
    }
}
