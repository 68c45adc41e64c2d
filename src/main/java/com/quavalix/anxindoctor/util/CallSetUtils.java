/*
 * Draws a patient's paying-user badge by passing the pay-user type to the patient module's
 * service, which it looks up through ARouter.
 */
package com.quavalix.anxindoctor.util;

import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class CallSetUtils {

    /** The patient's paying-user badge, as the patient screens show it. */
    public static void showPatientLevel(ImageView imageView, Patient patient) {
        // A null type is passed on as 0.
        Integer type = patient.getPayUserType();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService()
                .setUserPayType(imageView, type == null ? 0 : type);
    }
}
