/*
 * Taps each workbench entry on the home list and checks that its screen starts. ENTRIES pairs a
 * label with the activity class expected. For each pair the test finds the list row whose text
 * starts with the label and two spaces, then clears the queue of started activities. It then
 * clicks the row and passes the class to next(), which brings that screen up.
 */
package com.quavalix.anxindoctor.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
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
import com.quavalix.anxindoctor.biz.me.CertificateActivity;
import com.quavalix.anxindoctor.biz.me.CreateFeedbackActivity;
import com.quavalix.anxindoctor.biz.me.InviteDoctorActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.biz.plan.FlupManageActivity;
import com.quavalix.anxindoctor.biz.reward.RewardListActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;
import org.junit.Test;

/** Every seeded workbench entry, tapped from home, opens its screen. */
public class WorkbenchTest extends LoggedInTest {
    /**
     * Each row is {label, Activity class}; the order here is the order of the clicks, not the
     * order of the list.
     */
    private static final Object[][] ENTRIES = {
            {"图文咨询", InquiryRecordActivity.class}, {"患者提问", AskAnswerListActivity.class},
            {"全部患者", AllPatientsActivity.class}, {"医生学院", WebViewActivity.class},
            {"工作室设置", ConsultSettingActivity.class}, {"我的收入", WorkIncomeActivity.class},
            {"电话问诊", CallConsultListActivity.class}, {"专家面诊", ExpertDiagnosisListActivity.class},
            {"在线看病", TreatListActivity.class}, {"随访计划", FlupManageActivity.class},
            {"提问设置", AskSettingActivity.class}, {"电话咨询设置", CallConsultSetActivity.class},
            {"门诊时间", ClinicSettingActivity.class}, {"收到的心意", RewardListActivity.class},
            {"个人信息", MyHomepageActivity.class}, {"邀请医生", InviteDoctorActivity.class},
            {"资质认证", CertificateActivity.class}, {"意见反馈", CreateFeedbackActivity.class}};

    @Test
    @SuppressWarnings("unchecked")
    public void everyWorkbenchEntryOpensItsScreen() throws Exception {
        login();
        ListView lv = home.findViewById(R.id.lv_work);
        // The list fills after login, so the test waits until the rows after the headers are at
        // least as many as the entries.
        waitFor("workbench items", () -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() >= ENTRIES.length);
        for (Object[] e : ENTRIES) {
            int pos = -1;
            // Starts past the header views, and pos < 0 in the condition ends the scan at the
            // first match.
            for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() && pos < 0; i++) {
                // The two spaces after the label stop a short label from matching a longer item
                // that only starts with it.
                if (String.valueOf(lv.getAdapter().getItem(i)).startsWith(e[0] + "  ")) pos = i;
            }
            // Clearing first means next() sees only the screen started by this click, not one left
            // from the previous entry.
            shadowOf(app()).clearNextStartedActivities();
            lv.performItemClick(null, pos, 0);
            next((Class<? extends Activity>) e[1]);
        }
    }
}
