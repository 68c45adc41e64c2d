/*
 * Opens the invite screen through the router's me service instead of a click. It then checks that
 * the invited-doctor list and the count label both reflect the single invited doctor that the test
 * server returns.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.InviteDoctorActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import org.junit.Test;

/** The invited doctors and the invite count. */
public class InviteDoctorTest extends LoggedInTest {
    @Test
    public void listsInvitedDoctors() throws Exception {
        login();
        RouterManager.getInstance().getService(MeService.class).startInviteDoctor();
        InviteDoctorActivity invite = next(InviteDoctorActivity.class);
        ListView list = invite.findViewById(R.id.invite_doctor_list);
        // Header and footer views are subtracted so the wait counts only data rows; it passes when
        // exactly one row remains.
        waitFor("invited doctors", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first data row sits right after the headers, so its adapter position equals the
        // header count.
        Object row = list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("钱进", ((com.quavalix.anxindoctor.vo.InviteDoctor) row).doctorName);
        TextView count = invite.findViewById(R.id.invite_count);
        waitFor("invite count", () -> "成功邀请 1 人".equals(count.getText().toString()));
    }
}
