/*
 * Looks up the me module through ARouter by its interface type and assigns it to the meModule
 * field of the PrivateDoctorOrderListActivity passed to inject.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class PrivateDoctorOrderListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PrivateDoctorOrderListActivity substitute = (PrivateDoctorOrderListActivity) target;
        // The list activity uses this field for every page request and item click.
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    }
}
