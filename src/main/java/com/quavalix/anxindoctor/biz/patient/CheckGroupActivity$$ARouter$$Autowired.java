/*
 * Fills the @Autowired field of CheckGroupActivity. inject casts target to that activity and
 * assigns patientModule from the PatientModule service that ARouter looks up; it also fetches the
 * SerializationService into its own field. Any other target type fails the cast.
 */
package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class CheckGroupActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CheckGroupActivity substitute = (CheckGroupActivity)target;
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    }
}
