/*
 * Tests mobile-and-password login end to end against the stub server: which screen a login leads
 * to, what it stores in config, and how bad input is refused. Two tests log out and log in as a
 * second doctor within one app run, to check that per-doctor state is not carried over: the guide
 * step and the update report. The first test also relaunches the splash screen with its start
 * preferences preset, so the stored session is used.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.InputType;
import android.widget.EditText;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.main.SplashActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Log in with mobile and password; the next start goes home from the stored session. */
public class LoginTest extends AccountTestBase {

    @Test
    public void logsInThenStartsLoggedInNextTime() throws Exception {
        LoginActivity a = login("13800000001", "abc123");
        assertEquals(HOME, screen(started()));
        // The login screen finishes on its own after it starts home.
        waitFor("login closed", a::isFinishing);
        assertTrue(config().isLogin());
        assertEquals("13800000001", config().getCurLoginAccount());
        assertEquals(1, config().getAuditStatus());

        // next launch of a returning user (policy accepted, same version): splash goes straight home, no login
        PreferenceUtils.putBoolean("isAgreePolicy", true);
        // Storing the current version name means the splash sees no version change.
        PreferenceUtils.putString(app(), "version", AppManager.getInstance().getVersionName());
        PreferenceUtils.putLong("start_banner_time", System.currentTimeMillis() / 1000); // today's start banner already seen
        // Grants camera, audio and storage through the shadow application before the splash
        // starts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper 2.5 seconds ahead so the splash's delayed work runs and starts the
        // next screen.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(HOME, screen(started()));
    }

    @Test
    public void wrongPasswordOrMobileIsRefused() throws Exception {
        LoginActivity a = login("13800000001", "wrong99");
        waitToast("手机号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(config().isLogin());

        // A seven-digit mobile fails the format check: a toast is shown and no activity is
        // started.
        login("1380000", "abc123");
        waitToast("请输入正确的手机号");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void nextDoctorKeepsOwnGuideStep() throws Exception {
        login("13800000001", "abc123");
        assertEquals(HOME, screen(started()));
        // The first doctor's guide step is set to 1 before logout; the second doctor must read 4
        // afterwards, not this 1.
        GuideConstants.setGuideTreatStep(1);
        // Opens settings through its router path rather than by building the activity.
        RouterManager.getInstance().navigate("/me/view/appSetting");
        nextScreen(SettingActivity.class).findViewById(R.id.doLogout).performClick();
        assertEquals(LoginActivity.class.getName(), screen(started()));
        login("13800000006", "abc123");
        assertEquals(HOME, screen(started()));
        assertEquals(4, GuideConstants.getGuideTreatStep());
    }

    @Test
    public void nextDoctorReportsOwnUpdate() throws Exception {
        for (String mobile : new String[]{"13800000001", "13800000006"}) { // one after the other in one run of the app
            login(mobile, "abc123");
            nextScreen(HomeActivity.class);
            // Idles 1.5 seconds so the delayed work after home starts gets to run.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            // The report appears as an appVersion field on this doctor's own server record, so
            // each of the two doctors must get one.
            waitFor("update reported for " + mobile, () -> server.find("doctors", "mobile", mobile).has("appVersion"));
            waitForRequests(); // logging out rebuilds the router, which an answer still on its way can't reach then
            RouterManager.getInstance().navigate("/me/view/appSetting");
            nextScreen(SettingActivity.class).findViewById(R.id.doLogout).performClick();
            assertEquals(LoginActivity.class.getName(), screen(started()));
        }
    }

    @Test
    public void eyeIconShowsPasswordAsText() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.password_ll).findViewById(R.id.edit_right_ll).performClick();
        EditText password = a.findViewById(R.id.password_ll).findViewById(R.id.edit_text_et);
        // Tapping the eye makes the field visible-password text, so the combined type flags are
        // compared exactly.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }
}
