/*
 * Fills the adapter's patientModule field by looking up PatientModule through the ARouter instance
 * when inject receives the adapter.
 */
package com.quavalix.anxindoctor.biz.patient.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class PatientGroupListAdapter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if the target is not a PatientGroupListAdapter.
        PatientGroupListAdapter substitute = (PatientGroupListAdapter) target;
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    }
}
