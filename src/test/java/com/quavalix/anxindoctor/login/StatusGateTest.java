/*
 * Tests which screen audit status leads to after login. A doctor under review sees the review
 * screen until the server record changes, and an abnormal account sees its own screen. Both
 * screens are identified by the text in titleTv.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.ExceptionDoctorActivity;
import com.quavalix.anxindoctor.biz.login.VerifyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A doctor under review sees the 审核中 screen until approved; an abnormal account sees 账号异常. */
public class StatusGateTest extends AccountTestBase {

    @Test
    public void underReviewUntilApproved() throws Exception {
        login("13800000002", "abc123");
        Intent i = started();
        assertEquals(VerifyActivity.class.getName(), screen(i));
        ActivityController<VerifyActivity> c = Robolectric.buildActivity(VerifyActivity.class, i).setup();
        settle(); // the screen checks the status on every resume
        assertEquals(c.get().getString(R.string.verifying), title(c.get()));
        assertEquals(0, config().getAuditStatus());

        // Only the server record changes here; the app sees the new status on its next resume.
        server.find("doctors", "mobile", "13800000002").addProperty("audit_status", 1);
        // Runs the full stop and restart lifecycle, so the resume check runs again and starts
        // home.
        c.pause().stop().restart().start().resume();
        assertEquals(HOME, screen(started()));
        assertEquals(1, config().getAuditStatus());
    }

    @Test
    public void abnormalAccount() throws Exception {
        login("13800000005", "abc123");
        ExceptionDoctorActivity e = nextScreen(ExceptionDoctorActivity.class);
        assertEquals(e.getString(R.string.account_exception), title(e));
        settle();
        // Once settled, config holds audit status 4 for this account.
        assertEquals(4, config().getAuditStatus());
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.titleTv)).getText().toString();
    }
}
