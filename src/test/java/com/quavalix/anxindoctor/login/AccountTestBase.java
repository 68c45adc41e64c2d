package com.quavalix.anxindoctor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.dialog.CustomProgressDialog;
import com.quavalix.anxindoctor.vo.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: typing into the app's input rows, logging in through the login screen, the next screen. */
abstract class AccountTestBase extends AppTestBase {
    static final String HOME = "com.quavalix.anxindoctor.biz.main.HomeActivity";

    static void type(Activity a, int row, String text) {
        ((EditText) a.findViewById(row).findViewById(R.id.edit_text_et)).setText(text);
    }

    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.check_bottom)).setChecked(true);
    }

    /** Opens the login screen, enters mobile and password, accepts the terms and taps 登录. */
    static LoginActivity login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone_ll, mobile);
        type(a, R.id.password_ll, password);
        tick(a);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    /** The intent of the next screen the app starts (waiting for it). */
    static Intent started() throws Exception {
        waitFor("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The next screen the app starts, brought up. */
    static <T extends Activity> T nextScreen(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }

    static void waitToast(String text) throws Exception {
        waitFor("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** Waits until the screen's pending request is answered (its progress dialog closes). */
    static void settle() throws Exception {
        waitFor("progress dialog closed", () -> !(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    static Config config() {
        return new ConfigDao().findSingleton();
    }

    static String stored(String mobile, String key) {
        return server.find("doctors", "mobile", mobile).get(key).getAsString();
    }
}
