/*
 * Exercises expert appointments and clinic appointment requests, each opened through
 * AppointService routes. The expert test checks the list's row count, then the detail's status,
 * patient line, hint and address section. The clinic test accepts one request, checking the toast,
 * that the screen closes and stored status 1. It then rejects another through an alert dialog and
 * waits for stored status 2.
 */
package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.appoint.AppointClinicDetailActivity;
import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisDetailActivity;
import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Expert face-to-face appointments; clinic appointment requests accepted and rejected. */
public class AppointTest extends CallTestBase {
    @Test
    public void expertAppointments() throws Exception {
        login();
        AppointService appoints = RouterManager.getInstance().getService(AppointService.class);
        appoints.startMain();
        ExpertDiagnosisListActivity list = next(ExpertDiagnosisListActivity.class);
        ListView lv = list.findViewById(R.id.list_lv);
        // Only data rows are counted, headers and footers excluded, and the null check keeps the
        // count from being read before the adapter is set.
        waitFor("2 appointments", () -> lv.getAdapter() != null && lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);

        appoints.startDetail("q001");
        ExpertDiagnosisDetailActivity detail = next(ExpertDiagnosisDetailActivity.class);
        waitText(detail, R.id.tv_status, "待面诊");
        assertTrue(text(detail, R.id.tv_patientName).startsWith("陈小红 女"));
        assertTrue(text(detail, R.id.appoint_hint_tv).endsWith("4000000000"));
        // isShown is true only when the view and every ancestor are visible.
        assertTrue(detail.findViewById(R.id.address_ll).isShown());
    }

    @Test
    public void clinicRequests() throws Exception {
        login();
        AppointService appoints = RouterManager.getInstance().getService(AppointService.class);
        appoints.startPlainDetail("a001");
        AppointClinicDetailActivity accept = next(AppointClinicDetailActivity.class);
        waitText(accept, R.id.tv_status, "待处理");
        assertEquals("请提前20小时取消预约", text(accept, R.id.appoint_hint_tv));
        accept.findViewById(R.id.accept_bt).performClick();
        waitToast("提交成功");
        // Accepting closes the detail screen, so it must be finishing after the success toast.
        assertTrue(accept.isFinishing());
        assertEquals(1, server.find("clinicAppoints", "appointmentId", "a001").get("status").getAsInt());

        appoints.startPlainDetail("a003");
        AppointClinicDetailActivity reject = next(AppointClinicDetailActivity.class);
        waitText(reject, R.id.tv_status, "待处理");
        reject.findViewById(R.id.reject_bt).performClick();
        // The reject confirmation is a platform AlertDialog, and its neutral button confirms;
        // getLatestAlertDialog takes the most recently shown one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // No toast is awaited here; the test waits until the stored status reaches 2.
        waitFor("rejected", () -> server.find("clinicAppoints", "appointmentId", "a003").get("status").getAsInt() == 2);
    }
}
