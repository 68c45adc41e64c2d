/*
 * Opens a patient's detail and waits for the current group to show. It then opens the group picker
 * from the recorded intent, taps one more group and saves through the title bar. The server check
 * then requires the patient in both the new group and the original group.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonPrimitive;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.biz.patient.PatientGroupActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;
import org.robolectric.Robolectric;

/** From a patient's detail, 分组 ticks one more group for the patient and the stand-in stores it. */
public class PatientGroupTest extends PatientTestBase {
    @Test
    public void addsPatientToGroup() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startPatientDetail("p001", false, false);
        PatientDetailActivity d = next(PatientDetailActivity.class);
        // The current group must show before the picker opens, so the final check can rely on it
        // being kept.
        waitFor("groups", () -> "高血压".equals(((android.widget.TextView) d.findViewById(R.id.group_hint_tv)).getText().toString()));
        d.findViewById(R.id.group_ll).performClick();
        PatientGroupActivity a = Robolectric.buildActivity(PatientGroupActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        waitShows(a, "复诊");
        ListView list = a.findViewById(R.id.groupListView);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Items are matched by group name among PatientGroup entries past the headers; the
            // adapter position also serves as the child index and the id.
            if (item instanceof PatientGroup && "复诊".equals(((PatientGroup) item).getName())) list.performItemClick(list.getChildAt(i), i, i);
        }
        // The chosen group then shows with an x mark, which confirms that the tap added it.
        waitShows(a, "复诊 x");
        a.getTitleBar().getRightLayout().performClick();
        waitFor("saved", a::isFinishing);
        assertTrue(server.find("groups", "groupId", "g002").getAsJsonArray("patients").contains(new JsonPrimitive("p001")));
        // The original group still lists the patient, so saving adds to the membership instead of
        // replacing it.
        assertTrue(server.find("groups", "groupId", "g001").getAsJsonArray("patients").contains(new JsonPrimitive("p001")));
    }
}
