package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.eventsdk.EventDispatcher;
import com.quavalix.eventsdk.EventManager;
import com.quavalix.eventsdk.EventUploadService;
import com.quavalix.eventsdk.h.EventDbDao;
import com.quavalix.eventsdk.model.EventModel;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 83: a page jump the app tracks is stored, queued for upload and sent to the stand-in. */
public class EventUploadTest extends LoggedInTest {

    /** The SDK keeps its manager, database and worker in statics, made for an earlier test's Application. */
    @Before
    public void freshSdk() throws Exception {
        for (Object[] cf : new Object[][]{{EventManager.class, "instance"}, {EventDbDao.class, "mInstants"}, {EventDispatcher.class, "instance"}}) {
            Field f = ((Class<?>) cf[0]).getDeclaredField((String) cf[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // JobIntentService keeps each service's work queue, with the JobScheduler of the Application that first used it.
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
    }

    @Test
    public void pageJumpIsUploaded() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.app_setting_ll).performClick();
        next(SettingActivity.class);
        EventDbDao storage = EventManager.getInstance().getStorage();
        waitFor("event stored", () -> !storage.findAll().isEmpty());

        JobScheduler js = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        waitFor("upload queued", () -> !js.getAllPendingJobs().isEmpty());
        JobInfo job = js.getAllPendingJobs().get(0);
        assertEquals(EventUploadService.class.getName(), job.getService().getClassName());

        EventUploadService service = Robolectric.buildService(EventUploadService.class).create().get();
        Method work = EventUploadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent("ACTION_UPLOAD_LIST"));

        JsonObject jump = null;
        for (JsonElement e : server.list("events")) {
            JsonObject o = e.getAsJsonObject();
            if ("page_jump".equals(o.get("event").getAsString()) && o.has("t") && "app_setting".equals(o.get("t").getAsString())) jump = o;
        }
        assertTrue("page jump uploaded: " + server.list("events"), jump != null);
        assertEquals("主任医师", jump.get("title").getAsString());
        assertEquals(ConfigDao.getDoctorId(), jump.get("distinct_id").getAsString());
        for (EventModel m : storage.findAll()) assertEquals(3, (int) m.getStatus());
    }
}
