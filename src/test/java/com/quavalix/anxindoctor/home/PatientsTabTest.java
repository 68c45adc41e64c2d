/*
 * Opens the patients tab after a login and checks the new-patient count header, the number of
 * patient rows in the list, and the group count hint next to the header.
 */
package com.quavalix.anxindoctor.home;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import org.junit.Test;

public class PatientsTabTest extends LoggedInTest {
    @Test
    public void patientsTabListsNewPatientsAndCounts() throws Exception {
        login();
        home.findViewById(R.id.tab_patient).performClick();
        TextView count = home.findViewById(R.id.tv_new_count);
        waitFor("new patients", () -> "（3人）".equals(count.getText().toString()));
        ListView lv = home.findViewById(R.id.patient_lv);
        // Subtracting header and footer views leaves only the patient rows, so this 3 must agree
        // with the （3人） header.
        assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // The group hint is found from the count view's parent, not from the activity, because
        // tv_hint is looked up inside group_ll.
        TextView groups = ((android.view.View) count.getParent()).findViewById(R.id.group_ll).findViewById(R.id.tv_hint);
        waitFor("groups", () -> "2组".equals(groups.getText().toString()));
    }
}
