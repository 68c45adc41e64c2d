/*
 * Opens a system group through the patient service. It checks that an unregistered patient is
 * listed with the register marker visible, and that a registered one is absent.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.SystemGroupActivity;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;

/** The 未注册患者 system group lists only the patients who have not registered. */
public class SystemGroupTest extends PatientTestBase {
    @Test
    public void listsUnregisteredPatients() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startSystemGroup(10, "未注册患者");
        SystemGroupActivity a = next(SystemGroupActivity.class);
        waitShows(a, "周敏");
        android.view.View row = find(a.getWindow().getDecorView(), "周敏");
        while (row.findViewById(R.id.text_patient_register) == null) row = (android.view.View) row.getParent();
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.text_patient_register).getVisibility()); // marked 未注册
        assertFalse(shows(a, "陈小红"));
    }
}
