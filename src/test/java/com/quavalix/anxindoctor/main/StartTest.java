package com.quavalix.anxindoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.biz.login.GuideActivity;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.main.SplashActivity;
import com.quavalix.anxindoctor.biz.main.StartBannerActivity;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's consent dialog, then the guide on first run, then the login screen (on the next start after the banner's 跳过). */
public class StartTest extends AppTestBase {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void consentThenGuideThenLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GlobalDialog consent = (GlobalDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("服务协议和隐私政策", consent.getTitleView().getText().toString());
        assertTrue(consent.getTv_message().getText().toString().contains("《安心医生服务协议》"));

        consent.getBtn_right().performClick(); // 同意
        assertTrue(PreferenceUtils.getBoolean("isAgreePolicy", false));
        idle(2);
        GuideActivity guide = next(GuideActivity.class);

        guide.findViewById(com.quavalix.anxindoctor.R.id.login_tv).performClick();
        next(LoginActivity.class);

        // The next start asks nothing and shows the start banner the first one fetched (its minVer in the app's version form).
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(consent, ShadowDialog.getLatestDialog()); // no new dialog
        idle(2);
        next(StartBannerActivity.class).findViewById(com.quavalix.anxindoctor.R.id.time_tv).performClick(); // 跳过
        next(LoginActivity.class);
        idle(4);
        assertNull(shadowOf(app()).getNextStartedActivity()); // the countdown does not start the login screen again
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((GlobalDialog) ShadowDialog.getLatestDialog()).findViewById(com.quavalix.anxindoctor.R.id.btn_left).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getBoolean("isAgreePolicy", false));
    }
}
