/*
 * Tests both ways a session ends: the settings logout button, run twice in one app run, and a
 * forced logout when a restarted stub server no longer accepts the session. Both tests check that
 * the login screen is started and that config no longer reports a login.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.login.VerifyActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.stubserver.StubServer;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Log out from 设置 → 退出登录; and the forced logout when the server no longer knows the session (401). */
public class LogoutTest extends AccountTestBase {

    @Test
    public void logsOutFromSettings() throws Exception {
        for (int i = 0; i < 2; i++) { // twice in one run of the app
            login("13800000001", "abc123");
            assertEquals(HOME, screen(started()));
            RouterManager.getInstance().navigate("/me/view/appSetting");
            SettingActivity s = nextScreen(SettingActivity.class);
            s.findViewById(R.id.doLogout).performClick();
            assertEquals(LoginActivity.class.getName(), screen(started()));
            assertFalse(config().isLogin());
            // The stored login id is cleared to the empty string.
            assertEquals("", config().getCurLoginId());
        }
    }

    @Test
    public void forcedLogoutOn401() throws Exception {
        login("13800000002", "abc123");
        Intent i = started();
        // The review screen is built from the intent login started, so the test controls its pause
        // and resume.
        ActivityController<VerifyActivity> c = Robolectric.buildActivity(VerifyActivity.class, i).setup();
        settle();
        // the server restarts and has forgotten every session
        server.stop();
        // The server restarts on the same port the app uses: the regex strips everything up to the
        // last colon, so "host:8080" gives 8080. Reseeding from seed.json leaves no sessions.
        server = StubServer.start(Integer.parseInt(System.getProperty("anxindoctor.server").replaceAll(".*:", "")), Paths.get("stubs/server/seed.json"));
        // Resuming makes the screen check with the server again, which now refuses the session.
        c.pause().resume();
        waitToast(c.get().getString(R.string.auth_failed));
        assertEquals(LoginActivity.class.getName(), screen(started()));
        assertFalse(config().isLogin());
    }
}
