/*
 * Gives home-screen tests a logged-in start. login() fills the seeded account's phone and password
 * on the real login screen, ticks the terms box and taps login. It waits for that screen to
 * finish, brings up the HomeActivity it started and keeps it in home, so subclasses call login()
 * before touching home.
 */
package com.quavalix.anxindoctor.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Logs the seeded doctor 张明 in through the login screen and brings up the home page it opens. */
public abstract class LoggedInTest extends AppTestBase {
    protected HomeActivity home;

    protected HomeActivity login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_ll).findViewById(R.id.edit_text_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_ll).findViewById(R.id.edit_text_et)).setText("abc123");
        login.findViewById(R.id.check_bottom).performClick();
        login.findViewById(R.id.login_btn).performClick();
        // next() runs only after the login screen is finishing, so the home start it picks up
        // comes from this login.
        waitFor("home started", () -> login.isFinishing());
        home = next(HomeActivity.class);
        // Runs main-looper work posted up to 1.5 seconds ahead and then anything still due, so
        // delayed home tasks have run before tests read views.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
