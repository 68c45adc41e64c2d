/*
 * Checks the event SDK's path from a tracked page jump to an upload. Opening a screen stores an
 * event in the SDK's database, and a job is queued on the JobScheduler for EventUploadService.
 * Running that service's work then sends the events to the server's events collection. The first
 * test goes through the logged-in home screen and checks the uploaded fields; the second starts
 * from the login screen with no doctor yet.
 */
package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.eventsdk.EventManager;
import com.quavalix.eventsdk.EventUploadService;
import com.quavalix.eventsdk.h.EventDbDao;
import com.quavalix.eventsdk.model.EventModel;
import java.lang.reflect.Method;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A page jump the app tracks is stored, queued for upload and sent to the stand-in. */
public class EventUploadTest extends LoggedInTest {

    @Test
    public void pageJumpIsUploaded() throws Exception {
        login();
        // Goes through the Mine tab to its settings entry, which is the jump later found with t
        // set to app_setting.
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.app_setting_ll).performClick();
        next(SettingActivity.class);
        EventDbDao storage = EventManager.getInstance().getStorage();
        waitFor("event stored", () -> !storage.findAll().isEmpty());

        JobScheduler js = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The upload job is queued separately from storing the event, so it is polled for on its
        // own.
        waitFor("upload queued", () -> !js.getAllPendingJobs().isEmpty());
        JobInfo job = js.getAllPendingJobs().get(0);
        // Only the first pending job is checked, and only that it targets EventUploadService.
        assertEquals(EventUploadService.class.getName(), job.getService().getClassName());

        EventUploadService service = Robolectric.buildService(EventUploadService.class).create().get();
        // onHandleWork is not public, so reflection runs one upload pass synchronously with the
        // ACTION_UPLOAD_LIST action instead of waiting for the scheduler.
        Method work = EventUploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent("ACTION_UPLOAD_LIST"));

        JsonObject jump = null;
        for (JsonElement e : server.list("events")) {
            JsonObject o = e.getAsJsonObject();
            // Keeps the last page_jump event whose t field is app_setting; events without a t
            // field are skipped.
            if ("page_jump".equals(o.get("event").getAsString()) && o.has("t") && "app_setting".equals(o.get("t").getAsString())) jump = o;
        }
        assertTrue("page jump uploaded: " + server.list("events"), jump != null);
        assertEquals("主任医师", jump.get("title").getAsString());
        // The uploaded distinct_id must equal the logged-in doctor's id.
        assertEquals(ConfigDao.getDoctorId(), jump.get("distinct_id").getAsString());
        // Every stored event must have status 3 after the upload pass.
        for (EventModel m : storage.findAll()) assertEquals(3, (int) m.getStatus());
    }

    @Test
    public void pageJumpBeforeLoginKeepsItsData() throws Exception {
        // no doctor yet, so no base properties: the jump to the policy page keeps its own data
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The privacy link opens the web view, which is the tracked jump in this test.
        login.findViewById(R.id.tv_privacy).performClick();
        next(WebViewActivity.class);
        EventDbDao storage = EventManager.getInstance().getStorage();
        waitFor("event stored", () -> !storage.findAll().isEmpty());
        EventUploadService service = Robolectric.buildService(EventUploadService.class).create().get();
        Method work = EventUploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent("ACTION_UPLOAD_LIST"));
        assertTrue("page jump uploaded", server.list("events").size() > 0);
        // The first uploaded event is taken as the jump, since only this one jump is made before
        // the upload.
        JsonObject jump = server.list("events").get(0).getAsJsonObject();
        assertEquals("page_jump", jump.get("event").getAsString());
        assertEquals("web_view", jump.get("t").getAsString());
    }
}
