package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.push.PushDistributeService;
import com.quavalix.anxindoctor.biz.push.PushStartManage;
import com.quavalix.anxindoctor.biz.push.PushUmengIntentService;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.station.CallConsultDetailActivity;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A push message arrives as the Umeng SDK hands it over, shows a notification, and a tap opens its target; a second notice of the same app replaces it with the count. */
public class PushTest extends LoggedInTest {

    /** The message as the SDK puts it in the intent's "body" extra, carrying the app's custom JSON. */
    private static Intent message(String custom) throws Exception {
        JSONObject body = new JSONObject().put("custom", custom);
        JSONObject msg = new JSONObject().put("msg_id", "um1").put("display_type", "custom").put("body", body);
        return new Intent().putExtra("body", msg.toString());
    }

    private static void receive(String custom) throws Exception {
        PushUmengIntentService service = Robolectric.buildService(PushUmengIntentService.class).create().get();
        service.onMessage(service, message(custom));
    }

    @Test
    public void notificationTapOpensCallDetail() throws Exception {
        PushStartManage.clear();
        login();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        receive(new JSONObject().put("msgId", "m1").put("docId", "d0000000000000000000002").put("content", "别人的消息").toString());
        assertEquals(0, shadowOf(nm).size());

        receive(new JSONObject().put("msgId", "m2").put("docId", ConfigDao.getDoctorId()).put("appId", "1110").put("type", "startapp")
                .put("content", "您有一个新的电话问诊").put("params", new JSONObject().put("callId", "cl001")).toString());
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有一个新的电话问诊", n.extras.getString(Notification.EXTRA_TEXT)); // the message itself is not counted
        assertEquals(app().getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));

        n.contentIntent.send();
        nm.cancelAll(); // the system takes a tapped auto-cancel notice away
        Intent tap = shadowOf(app()).getNextStartedService();
        assertEquals(PushDistributeService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildService(PushDistributeService.class, tap).create().startCommand(0, 1);
        waitFor("home opened for the push", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("m2", open.getStringExtra("push_key"));

        Robolectric.buildActivity(HomeActivity.class, open).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        CallConsultDetailActivity detail = next(CallConsultDetailActivity.class);
        waitFor("order shown", () -> "陈小红".equals(((TextView) detail.findViewById(R.id.tv_patientName)).getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_status)).getText().toString().contains("待接单"));

        receive(new JSONObject().put("msgId", "m3").put("docId", ConfigDao.getDoctorId()).put("appId", "1110").put("content", "您有一个新的电话问诊").toString());
        assertEquals(1, shadowOf(nm).size()); // the same app's notices show as one
        assertEquals("您有一个新的电话问诊", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)); // the opened notice is not counted again
    }

    /** A second notice of the same app carries a percent sign in its text; it shows as written, after the count. */
    @Test
    public void mergedNoticeWithPercentSign() throws Exception {
        login();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        receive(new JSONObject().put("msgId", "p1").put("docId", ConfigDao.getDoctorId()).put("appId", "5025").put("content", "您有一条新回复").toString());
        receive(new JSONObject().put("msgId", "p2").put("docId", ConfigDao.getDoctorId()).put("appId", "5025").put("content", "本月好评率100%").toString());
        assertEquals("[1条]本月好评率100%", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
