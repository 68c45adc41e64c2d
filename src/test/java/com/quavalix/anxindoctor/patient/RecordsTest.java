/*
 * Logs in and opens a patient's illness-case record list through the patient service, then the
 * health record list through its router path. Each time it waits for the seeded texts to appear.
 */
package com.quavalix.anxindoctor.patient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.biz.patient.HealthRecordListActivity;
import com.quavalix.anxindoctor.biz.patient.IllnessCaseRecordListActivity;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;

/** A patient's medical-record history and health archive list the stand-in's records. */
public class RecordsTest extends PatientTestBase {
    @Test
    public void listsMedicalRecordsAndArchive() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startHealthRecord("p001");
        IllnessCaseRecordListActivity a = next(IllnessCaseRecordListActivity.class);
        waitShows(a, "陈小红", "头晕、血压偏高一周", "收缩压150左右，偶有头痛");
        // The health record list is reached by route path, with the patient id as a string extra,
        // rather than through the service call used above.
        ARouter.getInstance().build("/patient/view/healthRecord").withString("patientId", "p001").navigation();
        HealthRecordListActivity h = next(HealthRecordListActivity.class);
        waitShows(h, "血压控制尚可，继续服药，两周后复查。");
    }
}
