/*
 * Sets the adapter's @Autowired patientModule field by looking up the PatientModule provider
 * through ARouter whenever inject is called on an adapter instance.
 */
package com.quavalix.anxindoctor.biz.me.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class PrivateDoctorOrderListAdapter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a PrivateDoctorOrderListAdapter. Any other object makes this cast
        // throw ClassCastException.
        PrivateDoctorOrderListAdapter substitute = (PrivateDoctorOrderListAdapter) target;
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    }
}
