/*
 * Opens the profile page from the me tab and checks its fields against the doctor the server
 * returns. The first test then edits the expertise text and checks it on the server and on the
 * page. The second swaps seeded mobile numbers so that login lands on a different doctor. It also
 * changes that doctor's record after login, so it passes only if the page shows data fetched after
 * login.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.GoodFieldActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import org.junit.Test;

/** The profile page from the me tab, then editing the expertise; any seeded doctor can open it. */
public class ProfilePageTest extends LoggedInTest {
    @Test
    public void profilePageShowsDoctorAndSavesExpertise() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        TextView name = page.findViewById(R.id.doctor_name_item).findViewById(R.id.value_item);
        // The name is filled once the profile request answers, so the test waits for it before
        // reading the other fields at once.
        waitFor("profile", () -> "张明".equals(name.getText().toString()));
        assertEquals("北京协和医院", ((TextView) page.findViewById(R.id.doctor_hospital_item).findViewById(R.id.value_item)).getText().toString());
        assertEquals("高血压、冠心病的诊治", ((TextView) page.findViewById(R.id.good_at_tv)).getText().toString());

        page.findViewById(R.id.doctor_good_at_field_ly).performClick();
        GoodFieldActivity edit = next(GoodFieldActivity.class);
        TextView text = edit.findViewById(R.id.et_text);
        // A value of only spaces must keep the confirm button disabled, so blank input counts as
        // empty.
        text.setText("  ");
        assertEquals(false, edit.findViewById(R.id.brn_enter).isEnabled());
        text.setText("糖尿病、高血压");
        edit.findViewById(R.id.brn_enter).performClick();
        waitFor("saved", edit::isFinishing);
        // The saved expertise is looked up on the server by the login mobile and read from its
        // skilled_field property.
        assertEquals("糖尿病、高血压", server.find("doctors", "mobile", "13800000001").get("skilled_field").getAsString());
        // The profile page still running underneath shows the new text without being reopened.
        assertEquals("糖尿病、高血压", ((TextView) page.findViewById(R.id.good_at_tv)).getText().toString());
    }

    @Test
    public void profilePageOpensForAnotherSeededDoctor() throws Exception {
        // login() types 13800000001: that number is handed to 钱进 (seeded as 13800000006)
        server.find("doctors", "mobile", "13800000001").addProperty("mobile", "13800000000");
        // This runs after the first swap has freed the login number, so afterwards that number
        // belongs to this other doctor alone.
        server.find("doctors", "mobile", "13800000006").addProperty("mobile", "13800000001");
        login();
        server.find("doctors", "mobile", "13800000001").addProperty("authority_status", 1); // the answer differs from the stored doctor
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        TextView hint = page.findViewById(R.id.authority_hint_tv);
        // The hint can show this text only from data fetched after the record changed; the name is
        // then checked against the swapped-in doctor.
        waitFor("doctor answer", () -> "认证中".equals(hint.getText().toString()));
        assertEquals("钱进", ((TextView) page.findViewById(R.id.doctor_name_item).findViewById(R.id.value_item)).getText().toString());
    }
}
