package com.quavalix.anxindoctor.patient;

import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;

/** 全部患者 → 刷新 loads the doctor's patients from the stand-in into the A–Z list; typing a name filters it. */
public class AllPatientsTest extends PatientTestBase {
    @Test
    public void listsAndSearchesPatients() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startAllPatient();
        AllPatientsActivity a = next(AllPatientsActivity.class);
        a.findViewById(R.id.refresh_iv).performClick();
        waitShows(a, "陈小红 女", "刘大伟 男", "周敏");
        ((EditText) a.findViewById(R.id.searchEdit)).setText("刘");
        waitFor("search result", () -> shows(a, "刘大伟") && !shows(a, "陈小红"));
    }
}
