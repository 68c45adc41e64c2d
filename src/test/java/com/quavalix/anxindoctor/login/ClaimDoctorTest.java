/*
 * Tests the doctor-claim flow by driving Robolectric activities against the stub server held by
 * the base class. fillClaim goes from the login screen, through the tv_invite view on the register
 * screen, to the claim form. It looks up a name, picks the second of two matching records and
 * requests an SMS code, which leaves the completion screen waiting for a code. Each claim test
 * then types the sent code or a wrong one and checks what the server stored. The last test edits
 * the server's area data before opening the hospital picker on its own.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.ClaimSelectHospitalActivity;
import com.quavalix.anxindoctor.biz.login.CompleteClaimInfoActivity;
import com.quavalix.anxindoctor.biz.login.DoctorClaimActivity;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.biz.login.RegisterActivity;
import com.quavalix.anxindoctor.biz.login.SelectOneSelfActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Claim an existing doctor record: look up the name, pick oneself, confirm with mobile and SMS code. */
public class ClaimDoctorTest extends AccountTestBase {
    static final String MOBILE = "13955556666";

    /**
     * Each nextScreen call takes the activity started by the click before it, so the clicks must
     * stay in this order. The final wait makes sure a code was sent before callers read it with
     * lastSms.
     */
    private CompleteClaimInfoActivity fillClaim() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        nextScreen(RegisterActivity.class).findViewById(R.id.tv_invite).performClick();
        DoctorClaimActivity claim = nextScreen(DoctorClaimActivity.class);
        // The next button starts disabled while the name row is still empty.
        assertFalse(claim.findViewById(R.id.btn_next).isEnabled());
        type(claim, R.id.ll_name, "孙立");
        claim.findViewById(R.id.btn_next).performClick();
        SelectOneSelfActivity pick = nextScreen(SelectOneSelfActivity.class);
        ListView list = pick.findViewById(R.id.listview);
        // Only data rows are counted, because header and footer views are subtracted from the
        // adapter count; the stub data must hold exactly two matches for the typed name.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Clicking position 1 chooses a record, and that record's hospital is prefilled on the
        // next screen.
        list.performItemClick(null, 1, 0);
        CompleteClaimInfoActivity c = nextScreen(CompleteClaimInfoActivity.class);
        assertEquals("北京协和医院", text(c, R.id.ll_hospital));
        type(c, R.id.ll_mobile, MOBILE);
        // The right-hand button of the code row asks the server to send an SMS code to the mobile
        // typed just before.
        c.findViewById(R.id.ll_code).findViewById(R.id.edit_right_ll).performClick();
        waitFor("SMS code", () -> server.lastSms(MOBILE) != null);
        return c;
    }

    /**
     * Every form row uses the same inner edit_text_et id, so the row id passed in decides which
     * field is read.
     */
    private static String text(CompleteClaimInfoActivity c, int row) {
        return ((android.widget.EditText) c.findViewById(row).findViewById(R.id.edit_text_et)).getText().toString();
    }

    @Test
    public void claimsOwnRecord() throws Exception {
        CompleteClaimInfoActivity c = fillClaim();
        type(c, R.id.ll_code, server.lastSms(MOBILE));
        c.findViewById(R.id.btn_submit).performClick();
        waitFor("claim stored", () -> server.list("claims").size() == 1);
        JsonObject claim = server.list("claims").get(0).getAsJsonObject();
        assertEquals("101", claim.get("doctorId").getAsString());
        assertEquals("孙立", claim.get("name").getAsString());
        waitFor("success dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.text_up) != null
                    && "您已提交成功".equals(((android.widget.TextView) d.findViewById(R.id.text_up)).getText().toString());
        });
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        CompleteClaimInfoActivity c = fillClaim();
        // This picks a code that cannot match the one sent: if the server sent 123456, 654321 is
        // typed, and otherwise 123456 is typed.
        type(c, R.id.ll_code, server.lastSms(MOBILE).equals("123456") ? "654321" : "123456");
        c.findViewById(R.id.btn_submit).performClick();
        waitToast("验证码错误");
        assertEquals(0, server.list("claims").size());
    }

    /** The first city has no districts (as 东莞市 has none): the hospital picker still lists its hospitals. */
    @Test
    public void hospitalPickerTakesCityWithoutDistricts() throws Exception {
        // This removes the son array from the first child of the first area, leaving a city with
        // no districts, before the picker reads the areas.
        server.list("areas").get(0).getAsJsonObject().getAsJsonArray("son").get(0).getAsJsonObject().remove("son");
        ClaimSelectHospitalActivity h = Robolectric.buildActivity(ClaimSelectHospitalActivity.class).setup().get();
        // The picker fills its list from the server, so loading has to finish before the rows are
        // counted.
        settle();
        ListView list = h.findViewById(R.id.list_hospital);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
