/*
 * Exercises phone consult orders opened from the list activity with toDetail. The first test
 * checks four list rows and accepts one order with the default time slot. It refuses another, then
 * dials for an order waiting for its call, after first entering an own number that is too short.
 * The second test picks the third time slot and redraws the grid rows before confirming. It then
 * checks that the server stored that slot's start time, so the choice must survive the redraw.
 */
package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.call.CallConsultListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.station.CallConsultDetailActivity;
import com.quavalix.anxindoctor.vo.CallAppointedTime;
import org.junit.Test;

/** Phone consult orders — list, accept with a time, refuse, dial the relay number (with a wrong own number first). */
public class CallConsultTest extends CallTestBase {
    @Test
    public void listAcceptRefuseAndDial() throws Exception {
        login();
        RouterManager.getInstance().getService(CallService.class).startMain();
        CallConsultListActivity list = next(CallConsultListActivity.class);
        ListView lv = list.findViewById(R.id.list_all);
        waitFor("4 orders", () -> lv.getAdapter() != null && lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 4);

        // toDetail is called on the list activity directly rather than by clicking a row.
        list.toDetail("cl001");
        CallConsultDetailActivity detail = next(CallConsultDetailActivity.class);
        waitText(detail, R.id.tv_status, "待接单");
        assertEquals("陈小红", text(detail, R.id.tv_patientName));
        detail.findViewById(R.id.btn_confirm_order).performClick();
        Dialog times = dialogWith(R.id.grid_view);
        // OK is pressed without picking a slot, so the accept goes through with whatever slot is
        // selected by default.
        times.findViewById(R.id.btn_ok).performClick();
        waitText(detail, R.id.tv_status, "待通话");
        assertEquals("立即拨打", text(detail, R.id.btn_confirm_order));

        list.toDetail("cl004");
        CallConsultDetailActivity refuse = next(CallConsultDetailActivity.class);
        waitText(refuse, R.id.tv_status, "待接单");
        refuse.findViewById(R.id.btn_refuse).performClick();
        // In the refuse dialog the left button confirms.
        dialogWith(R.id.btn_left).findViewById(R.id.btn_left).performClick();
        waitText(refuse, R.id.tv_status, "已拒绝");

        list.toDetail("cl002");
        CallConsultDetailActivity call = next(CallConsultDetailActivity.class);
        waitText(call, R.id.tv_status, "待通话");
        assertTrue(call.findViewById(R.id.btn_confirm_order).isEnabled());
        call.findViewById(R.id.btn_confirm_order).performClick();
        Dialog mobile = dialogWith(R.id.tv_change_mobile);
        // Tapping change-mobile reveals the input where the doctor's own number is typed.
        mobile.findViewById(R.id.tv_change_mobile).performClick();
        ((TextView) mobile.findViewById(R.id.mobile_et)).setText("123");
        mobile.findViewById(R.id.btn_right).performClick();
        // "123" fails the eleven-digit check, so the toast appears and the dialog stays open.
        waitToast("请填写11位数字手机号码");
        ((TextView) mobile.findViewById(R.id.mobile_et)).setText("13912345678");
        mobile.findViewById(R.id.btn_right).performClick();
        // An accepted number is shown grouped 3-4-4.
        waitFor("number used", () -> ((TextView) mobile.findViewById(R.id.tv_call_mobile)).getText().toString().equals("139 1234 5678"));
        // A second press on the right button now places the call.
        mobile.findViewById(R.id.btn_right).performClick();
        // The dial intent is recorded on the application's shadow or the activity's, depending on
        // which context started it, so both are checked.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        if (dial == null) dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed number is the relay number, not the own number just entered.
        assertEquals("tel:057100001234", dial.getDataString());
    }

    @Test
    public void acceptAtTheChosenTime() throws Exception {
        login();
        RouterManager.getInstance().getService(CallService.class).startMain();
        next(CallConsultListActivity.class).toDetail("cl001");
        CallConsultDetailActivity detail = next(CallConsultDetailActivity.class);
        waitText(detail, R.id.tv_status, "待接单");
        detail.findViewById(R.id.btn_confirm_order).performClick();
        Dialog times = dialogWith(R.id.grid_view);
        GridView grid = times.findViewById(R.id.grid_view);
        // Child 2 is the third slot's view, matching adapter item 2 read below.
        grid.getChildAt(2).findViewById(R.id.rbtn_time).performClick();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged(); // the rows are drawn again, as when the grid scrolls
        // Running the main looper lets the grid rebind its rows before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        times.findViewById(R.id.btn_ok).performClick();
        waitText(detail, R.id.tv_status, "待通话");
        // The expected time comes from the adapter's item so the test does not fix a time of its
        // own.
        long chosen = ((CallAppointedTime.AppointTime) grid.getAdapter().getItem(2)).getsTime();
        assertEquals(chosen, server.find("callConsults", "appointmentId", "cl001").get("sTime").getAsLong());
    }
}
