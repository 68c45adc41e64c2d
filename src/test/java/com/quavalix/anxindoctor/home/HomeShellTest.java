/*
 * Checks the home screen right after login: the workbench list loads at least four items under its
 * tab title, and the unread badges show on the work and mine tabs but not on the patient tab.
 * Clicking the first workbench item must start the consult inbox.
 */
package com.quavalix.anxindoctor.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import org.junit.Test;

public class HomeShellTest extends LoggedInTest {
    @Test
    public void loginOpensHomeWithWorkbenchAndBadges() throws Exception {
        login();
        ListView lv = home.findViewById(R.id.lv_work);
        // The adapter is set later, so both its presence and its item count are polled.
        waitFor("workbench items", () -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 4);
        assertEquals("工作台", ((TextView) home.findViewById(R.id.tab_work).findViewById(R.id.tv_text)).getText().toString());
        waitFor("badges", () -> home.findViewById(R.id.tab_work).findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_mine).findViewById(R.id.tv_unread).getVisibility());
        // The patient tab's badge is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_patient).findViewById(R.id.tv_unread).getVisibility());
        // Position getHeaderViewsCount() is the first real item after any list headers.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        assertEquals("com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
