/*
 * Drives the recipient picker the way a calling screen would. The service starts the select screen
 * for a result from a plain caller activity, and each started intent is rebuilt by hand into the
 * next activity. The group screen first refuses a confirm with nothing ticked. Its result is then
 * fed back into the select screen, whose own result carries the type, ids and name checked at the
 * end.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.CheckGroupActivity;
import com.quavalix.anxindoctor.biz.patient.SelectPatientActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 选择群组 refuses an empty pick, then returns the ticked group's id and name to the caller. */
public class SelectRecipientsTest extends PatientTestBase {
    @Test
    public void picksAGroup() throws Exception {
        login();
        // A bare activity acts as the caller, so the intent started for a result can be read from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startSelectPatient(-1, "", "选择发送目标", "", caller);
        Intent toSelect = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelectPatientActivity select = Robolectric.buildActivity(SelectPatientActivity.class, toSelect).setup().get();
        select.findViewById(R.id.select_group_ll).performClick();
        Intent toGroups = shadowOf(select).getNextStartedActivityForResult().intent;
        CheckGroupActivity groups = Robolectric.buildActivity(CheckGroupActivity.class, toGroups).setup().get();
        waitShows(groups, "高血压", "复诊");
        // Confirming with nothing ticked shows the check_noti toast instead of returning a result.
        groups.getTitleBar().getRightLayout().performClick();
        assertEquals(groups.getString(R.string.check_noti), ShadowToast.getTextOfLatestToast());
        ListView list = groups.findViewById(R.id.groupListView);
        // Starts after the header rows because list positions count headers. Only the item whose
        // group name matches is clicked, with its position also passed as the id.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof PatientGroup && "高血压".equals(((PatientGroup) item).getName())) list.performItemClick(list.getChildAt(i), i, i);
        }
        groups.getTitleBar().getRightLayout().performClick();
        waitFor("groups picked", groups::isFinishing);
        // Activities built by hand do not pass results to each other here, so the group screen's
        // result intent is delivered to the select screen explicitly.
        shadowOf(select).receiveResult(toGroups, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(2, result.getIntExtra("type", -1));
        assertEquals("g001", result.getStringExtra("checkIds"));
        assertEquals("高血压", result.getStringExtra("name"));
    }
}
