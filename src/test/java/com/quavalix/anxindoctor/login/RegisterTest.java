/*
 * Tests registration with an invite code and an SMS code. fillForm fills the invite code, mobile
 * and password, requests a code and calls tick, so the two tests differ only in the code typed.
 * The right code leads to the profile screen and stores the account; a wrong one leaves no doctor
 * record on the server.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.EditUserInfoActivity;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.login.RegisterActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Register with an invite code and the SMS code, then fill in the profile. */
public class RegisterTest extends AccountTestBase {
    static final String MOBILE = "13912345678";

    private RegisterActivity fillForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity r = nextScreen(RegisterActivity.class);
        type(r, R.id.invite_code_ll, "DOC00000001");
        type(r, R.id.phone_ll, MOBILE);
        // The tv_right button in the code row requests the SMS, and the wait makes sure it was
        // sent before lastSms is read.
        r.findViewById(R.id.verify_code_ll).findViewById(R.id.tv_right).performClick();
        waitFor("SMS code", () -> server.lastSms(MOBILE) != null);
        type(r, R.id.password_ll, "pass1234");
        tick(r);
        return r;
    }

    @Test
    public void registersAndIsAskedForProfile() throws Exception {
        RegisterActivity r = fillForm();
        type(r, R.id.verify_code_ll, server.lastSms(MOBILE));
        r.findViewById(R.id.register_btn).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), screen(started()));
        assertEquals("pass1234", stored(MOBILE, "password"));
        assertEquals(MOBILE, config().getCurLoginAccount());
        // Right after registration, before any profile is filled, config holds audit status 2.
        assertEquals(2, config().getAuditStatus());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        RegisterActivity r = fillForm();
        // Types a code that cannot match the sent one: 654321 if the server sent 123456, and
        // 123456 otherwise.
        type(r, R.id.verify_code_ll, server.lastSms(MOBILE).equals("123456") ? "654321" : "123456");
        r.findViewById(R.id.register_btn).performClick();
        waitToast("验证码错误");
        assertNull(server.find("doctors", "mobile", MOBILE));
    }
}
