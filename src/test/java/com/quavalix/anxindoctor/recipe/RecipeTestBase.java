/*
 * Supplies shared steps for the recipe tests. login runs the app's own DoctorLoginCmd with the
 * seeded phone and password, waits until its handler reports, and fails the test on any error. The
 * other helpers read text by view id, wait for a given text or toast, and locate the dialog that
 * holds a given view, each built on waitFor.
 */
package com.quavalix.anxindoctor.recipe;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.biz.login.cmd.DoctorLoginCmd;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.http.Request2;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logs in the seeded doctor with the app's own login request; tests then start their screens as the app does. */
public abstract class RecipeTestBase extends AppTestBase {
    protected void login() throws Exception {
        // One-element arrays carry the handler's results out of the anonymous class, whose
        // captured locals must be effectively final.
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
        // Any error goes into the failure message, and only a null error passes.
        assertTrue("login failed: " + result[0], result[0] == null);
    }

    protected static <T> T service(Class<T> type) {
        // Services come from the app's RouterManager, so tests start screens through the same
        // entry points as the app.
        return RouterManager.getInstance().getService(type);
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

    /** The showing dialog that has this view. */
    protected static Dialog dialogWith(int id) throws Exception {
        final Dialog[] d = {null};
        waitFor("dialog", () -> {
            // Checks every dialog shown so far and keeps the last one still showing that contains
            // the id, so a dismissed dialog with the same layout is never returned.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(id) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }
}
