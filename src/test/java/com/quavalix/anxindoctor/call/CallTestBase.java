package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.biz.login.cmd.DoctorLoginCmd;
import com.quavalix.anxindoctor.http.Request2;
import org.robolectric.shadows.ShadowToast;

/** Logs in the seeded doctor with the app's own login request, then tests start their screens by route. */
public abstract class CallTestBase extends AppTestBase {
    /** Waits for the app to start the next screen (after a server answer), then brings it up. */
    protected static <T extends Activity> T nextAfterAnswer(Class<T> type) throws Exception {
        waitFor("screen " + type.getSimpleName(), () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }

    protected void login() throws Exception {
        final Throwable[] result = {null};
        final boolean[] done = {false};
        new DoctorLoginCmd(app(), "13800000001", "abc123").exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                result[0] = e;
                done[0] = true;
            }
        });
        waitFor("login", () -> done[0]);
        assertTrue("login failed: " + result[0], result[0] == null);
    }

    /** The screen this activity started for a result with this request code (a picker), or null. */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult picker(Activity a, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        do r = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult(); while (r != null && r.requestCode != requestCode);
        return r;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void waitText(Activity a, int id, String want) throws Exception {
        waitFor("text " + want, () -> want.equals(text(a, id)));
    }

    protected static void waitToast(String want) throws Exception {
        waitFor("toast " + want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that has this view (the loading indicator may be showing too). */
    protected static android.app.Dialog dialogWith(int id) throws Exception {
        final android.app.Dialog[] d = {null};
        waitFor("dialog", () -> {
            for (android.app.Dialog x : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(id) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    protected static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
