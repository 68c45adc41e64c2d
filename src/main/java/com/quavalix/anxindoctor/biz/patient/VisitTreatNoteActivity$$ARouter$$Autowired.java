/*
 * Injects the three services that VisitTreatNoteActivity uses by looking each one up through
 * ARouter by its class. CommonService picks a sickness, PatientModule loads the visit detail and
 * CommonCmdService uploads images. All three must be set before the activity's handlers run.
 */
package com.quavalix.anxindoctor.biz.patient;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class VisitTreatNoteActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target cast below throws ClassCastException unless inject receives a
        // VisitTreatNoteActivity.
        VisitTreatNoteActivity substitute = (VisitTreatNoteActivity) target;
        substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
        substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
