/*
 * Checks the group notice list, then composes a notice whose first send is blocked until
 * recipients are chosen. The recipient picker is built by hand from the intent the compose screen
 * recorded, and its all-patients choice is returned with receiveResult. The second send then
 * finishes the screen and stores the notice on the test server.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.notice.SendNoticeAddActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeListActivity;
import com.quavalix.anxindoctor.biz.patient.SelectPatientActivity;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 群发 lists sent notices; a new notice without recipients is refused, then sent to 所有患者. */
public class SendNoticeTest extends PatientTestBase {
    @Test
    public void listsAndSendsNotice() throws Exception {
        login();
        ARouter.getInstance().build("/notice/view/main").navigation();
        SendNoticeListActivity a = next(SendNoticeListActivity.class);
        waitShows(a, "节假日停诊通知");
        // The compose screen is opened by its own route, not from the list, so the list activity
        // plays no further part after the first check.
        ARouter.getInstance().build("/notice/view/create").navigation();
        SendNoticeAddActivity add = next(SendNoticeAddActivity.class);
        ((EditText) add.findViewById(R.id.title_et)).setText("门诊时间调整");
        ((EditText) add.findViewById(R.id.message_content_et)).setText("下周起周三下午停诊。");
        add.getTitleBar().getRightLayout().performClick();
        // Without recipients, the send shows a dialog with the empty-recipient message instead of
        // sending.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收件人不能为空"));
        add.findViewById(R.id.add_send_to_iv).performClick();
        Intent toSelect = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectPatientActivity select = Robolectric.buildActivity(SelectPatientActivity.class, toSelect).setup().get();
        select.findViewById(R.id.all_patient_ll).performClick();
        select.getTitleBar().getRightLayout().performClick();
        // RESULT_OK is passed explicitly, together with the picker's result intent, to deliver the
        // selection back to the compose screen.
        shadowOf(add).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        add.getTitleBar().getRightLayout().performClick();
        // The second send has recipients, so it goes to the server and finishes the screen; the
        // wait covers the asynchronous request.
        waitFor("sent", add::isFinishing);
        JsonObject sent = server.find("sentNotices", "title", "门诊时间调整");
        assertEquals("下周起周三下午停诊。", sent.get("content").getAsString());
        // The stored notice records how many patients it went to, which the test expects to be 3
        // for the all-patients choice.
        assertEquals(3, sent.get("sendPatientCount").getAsInt());
    }
}
