/*
 * Resolves short page names to fully qualified Activity class names. A static table is filled once
 * when the class loads. Each instance carries a page name and a parameter string, and
 * `getFullName` looks the name up in that shared table. Because the result is a class-name string,
 * a caller can start or load the screen from a name received as text.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisListActivity;
import com.quavalix.anxindoctor.biz.ask.AskAnswerListActivity;
import com.quavalix.anxindoctor.biz.bizsetting.AskSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.CallConsultSetActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ClinicSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ConsultSettingActivity;
import com.quavalix.anxindoctor.biz.call.CallConsultListActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.biz.income.WorkIncomeActivity;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.me.CertificateActivity;
import com.quavalix.anxindoctor.biz.me.CreateFeedbackActivity;
import com.quavalix.anxindoctor.biz.me.InviteDoctorActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.biz.plan.FlupManageActivity;
import com.quavalix.anxindoctor.biz.reward.RewardListActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;

import java.util.HashMap;
import java.util.Map;

public class NativeParameter {
    /**
     * Public, mutable and a plain HashMap: any code can add or replace entries, and concurrent
     * writes are not synchronized.
     */
    public static Map<String, String> pages = new HashMap();

    static {
        // `getName()` gives the binary class name, the form accepted by `Class.forName` and by
        // component names.
        pages.put("HomeActivity", HomeActivity.class.getName());
        pages.put("AskSettingActivity", AskSettingActivity.class.getName());
        pages.put("ConsultSettingActivity", ConsultSettingActivity.class.getName());
        pages.put("CallConsultSetActivity", CallConsultSetActivity.class.getName());
        pages.put("CallConsultListActivity", CallConsultListActivity.class.getName());
        pages.put("MyHomepageActivity", MyHomepageActivity.class.getName());
        pages.put("InviteDoctorActivity", InviteDoctorActivity.class.getName());
        pages.put("AskAnswerListActivity", AskAnswerListActivity.class.getName());
        pages.put("InquiryRecordActivity", InquiryRecordActivity.class.getName());
        pages.put("TreatListActivity", TreatListActivity.class.getName());
        pages.put("ExpertDiagnosisListActivity", ExpertDiagnosisListActivity.class.getName());
        pages.put("FlupManageActivity", FlupManageActivity.class.getName());
        pages.put("AllPatientsActivity", AllPatientsActivity.class.getName());
        // The key differs from the class it maps to, so callers must send "AccreditationActivity"
        // to reach CertificateActivity.
        pages.put("AccreditationActivity", CertificateActivity.class.getName());
        pages.put("WorkIncomeActivity", WorkIncomeActivity.class.getName());
        pages.put("RewardListActivity", RewardListActivity.class.getName());
        pages.put("ClinicSettingActivity", ClinicSettingActivity.class.getName());
        pages.put("WebViewActivity", WebViewActivity.class.getName());
        // This key has no "Activity" suffix, unlike every other key in the table.
        pages.put("CreateFeedback", CreateFeedbackActivity.class.getName());
    }

    /**
     * Lookup key into pages; there is no getter for it.
     */
    private String name;
    /**
     * Passed through unchanged; this class never reads or parses it.
     */
    private String parameter;

    /**
     * Returns null when name is null or not a key; for example, name "HomeActivity" gives the
     * HomeActivity class name.
     */
    public String getFullName() {
        return pages.get(this.name);
    }

    public String getParameter() {
        return this.parameter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
