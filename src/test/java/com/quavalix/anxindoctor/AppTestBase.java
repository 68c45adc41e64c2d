package com.quavalix.anxindoctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import butterknife.internal.DebouncingOnClickListener;
import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v4.app.JobIntentService;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.dialog.ProgressDialogUtil;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.eventsdk.EventDispatcher;
import com.quavalix.eventsdk.EventManager;
import com.quavalix.eventsdk.h.EventDbDao;
import com.zhy.http.okhttp.OkHttpUtils;
import com.quavalix.anxindoctor.stubserver.StubServer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests run the app as it starts (the Application from the manifest) against the backend stand-in, started here
 * fresh from the seed for each test, on the free loopback port that the build reserved and gave the app as its
 * anxindoctor.server setting (pom.xml). Static state the app keeps across Application instances (ARouter, EventBus) is reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int PORT = Integer.parseInt(System.getProperty("anxindoctor.server").replaceAll(".*:", ""));
    protected static StubServer server;

    public AppTestBase() {
        try {
            if (server != null) server.stop();
            server = StubServer.start(PORT, Paths.get("stubs/server/seed.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static AnXinDoctorApp app() {
        return (AnXinDoctorApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** The next activity the app started, brought up as Android would. */
    protected static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits until no request of the app's HTTP client is still under way (their answers are then queued on the main looper). */
    protected static void waitForRequests() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @After
    public void resetStatics() throws Exception {
        // An answer that came after the test would otherwise run in the next test, before its app has started.
        waitForRequests();
        set(ARouter.class, "hasInit", false);
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        set(EventBus.class, "defaultInstance", null);
        DatabaseLoader.getInstance().clear();
        set(ProgressDialogUtil.class, "dialog", null);
        // A ButterKnife click turns clicks off until a post that a test may not run; the next test's clicks would be lost.
        set(DebouncingOnClickListener.class, "enabled", true);
        set(ToastUtils.class, "toast", null);
        set(ToastUtils.class, "lastMessage", null);
        // The event SDK keeps its manager, database and worker, and JobIntentService its work queues, made for
        // this test's Application.
        set(EventManager.class, "instance", null);
        set(EventDbDao.class, "mInstants", null);
        set(EventDispatcher.class, "instance", null);
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
