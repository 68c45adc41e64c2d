/*
 * Changes the seeded account's password through the settings screen and checks the result on the
 * server's record. open() logs in, waits for home, routes to settings and opens the password
 * screen. It then types the old and new passwords and submits, and each test checks the toast and
 * the stored password.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.UpdatePasswordActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import org.junit.Test;

/** A logged-in doctor changes the password from 设置 → 修改密码. */
public class ChangePasswordTest extends AccountTestBase {
    static final String MOBILE = "13800000001";

    private UpdatePasswordActivity open(String oldPassword, String newPassword) throws Exception {
        login(MOBILE, "abc123");
        // Login must land on home before routing to settings, or the screens started later would
        // be read in the wrong order.
        assertEquals(HOME, screen(started()));
        RouterManager.getInstance().navigate("/me/view/appSetting");
        SettingActivity settings = nextScreen(SettingActivity.class);
        settings.findViewById(R.id.updatePassword).performClick();
        UpdatePasswordActivity u = nextScreen(UpdatePasswordActivity.class);
        type(u, R.id.password_ll_1, oldPassword);
        type(u, R.id.password_ll_2, newPassword);
        u.findViewById(R.id.submit).performClick();
        return u;
    }

    @Test
    public void changesPassword() throws Exception {
        UpdatePasswordActivity u = open("abc123", "xyz789");
        waitToast(u.getString(R.string.update_success_msg));
        waitFor("screen closed", u::isFinishing);
        assertEquals("xyz789", stored(MOBILE, "password"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        open("abc999", "xyz789");
        waitToast("原密码错误");
        // A refused change must leave the stored password exactly as seeded.
        assertEquals("abc123", stored(MOBILE, "password"));
    }
}
