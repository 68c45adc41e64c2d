/*
 * Tests resetting a forgotten password by SMS code, starting from the login screen's tv_reset
 * view. fillForm enters the mobile, requests a code and types the new password. One test gives the
 * sent code and then logs in with newpw123; the other gives a wrong code and checks that the
 * stored password is still abc123.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.login.ResetActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Reset a forgotten password with an SMS code, then log in with the new one. */
public class ResetPasswordTest extends AccountTestBase {
    static final String MOBILE = "13800000001";

    private ResetActivity fillForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reset).performClick();
        ResetActivity r = nextScreen(ResetActivity.class);
        type(r, R.id.phone_ll, MOBILE);
        r.findViewById(R.id.verify_code_ll).findViewById(R.id.tv_right).performClick();
        waitFor("SMS code", () -> server.lastSms(MOBILE) != null);
        type(r, R.id.password_ll, "newpw123");
        return r;
    }

    @Test
    public void resetsAndLogsInWithNewPassword() throws Exception {
        ResetActivity r = fillForm();
        type(r, R.id.verify_code_ll, server.lastSms(MOBILE));
        r.findViewById(R.id.submit).performClick();
        waitToast(r.getString(R.string.reset_success_msg));
        // Logging in is tried only after the reset screen has finished; reaching home with
        // newpw123 shows that the server kept the new password.
        waitFor("reset closed", r::isFinishing);
        login(MOBILE, "newpw123");
        assertEquals(HOME, screen(started()));
    }

    @Test
    public void wrongCodeKeepsOldPassword() throws Exception {
        ResetActivity r = fillForm();
        // As in the other wrong-code tests, this chooses whichever of 123456 and 654321 differs
        // from the sent code.
        type(r, R.id.verify_code_ll, server.lastSms(MOBILE).equals("123456") ? "654321" : "123456");
        r.findViewById(R.id.submit).performClick();
        waitToast("验证码错误");
        assertEquals("abc123", stored(MOBILE, "password"));
    }
}
