/*
 * A walkthrough rather than a check. It builds the splash activity and accepts the consent dialog,
 * then steps through each activity the app starts next. start consumes each started intent, builds
 * that activity and prints every visible text on it. Between steps the main looper advances in
 * virtual time so delayed posts run. After the login click, it polls until the network reply
 * starts the next screen.
 */
package com.quavalix.anxindoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.quavalix.anxindoctor.biz.main.SplashActivity;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric against the backend stand-in and prints what its first screens show:
 * the splash with the consent dialog, the guide, the login screen, and home after logging in with the seeded
 * account 13800000001 / abc123. Not part of the test run: README, `mvn test -Dtest=StartApp`.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // setup runs the activity through create, start and resume, so the consent dialog is
        // already showing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The newest dialog is taken to be the consent dialog; a dialog of another type would make
        // the cast fail.
        GlobalDialog consent = (GlobalDialog) ShadowDialog.getLatestDialog();
        print(splash, "dialog: " + texts(consent.getWindow().getDecorView()));
        consent.getBtn_right().performClick();
        // Two seconds of virtual time let the splash's delayed work run and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = start();
        guide.findViewById(R.id.login_tv).performClick();
        Activity login = start();
        ((EditText) first(login.findViewById(R.id.phone_ll))).setText("13800000001");
        ((EditText) first(login.findViewById(R.id.password_ll))).setText("abc123");
        ((CheckBox) login.findViewById(R.id.check_bottom)).setChecked(true);
        // The login reply arrives on another thread, so the next screen is started only later.
        login.findViewById(R.id.login_btn).performClick();
        // peekNextStartedActivity leaves the intent in place for start to take.
        waitFor("the next screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        start();
    }

    private static Activity start() throws Exception {
        // Takes the intent off the queue; with none, the next line throws.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The class comes from the intent's component, so any activity the app starts can be
        // built.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(a, "");
        return a;
    }

    private static void print(Activity a, String extra) {
        // Example output: "[LoginActivity] text1 | text2", followed on an indented line by extra
        // when it is not empty.
        System.out.println("[" + a.getClass().getSimpleName() + "] " + texts(a.getWindow().getDecorView()) + (extra.isEmpty() ? "" : "\n    " + extra));
    }

    private static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        // Views that are invisible or gone are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Newlines become spaces so each screen prints on one line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().replace('\n', ' '));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns the first EditText in depth-first order, or null, because the phone and password
     * fields sit inside containers.
     */
    private static View first(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View e = first(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
