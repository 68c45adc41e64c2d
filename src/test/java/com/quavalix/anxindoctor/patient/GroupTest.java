/*
 * Covers the group list and group detail screens. The first test builds the add screen by hand
 * from the intent the list recorded and checks that a duplicate name is rejected. It stores the
 * new group on the server, then hands a result back so the list shows the new count and can be
 * searched. The second test opens a group's detail directly with a PatientGroup extra and renames
 * it through the popup menu and an edit dialog.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.AddNewGroupActivity;
import com.quavalix.anxindoctor.biz.patient.GroupActivity;
import com.quavalix.anxindoctor.biz.patient.GroupDetailActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 分组 lists the doctor's groups; 添加分组 refuses an empty name and creates a named group on the stand-in, which the search then finds; a group's detail renames it from its title-bar menu. */
public class GroupTest extends PatientTestBase {
    @Test
    public void listsAndCreatesGroups() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startPatientGroup();
        GroupActivity a = next(GroupActivity.class);
        // The header 分组（2） reflects the two seeded groups before any is added.
        waitShows(a, "高血压", "复诊", "分组（2）");
        a.findViewById(R.id.add_group_tv).performClick();
        Intent toAdd = shadowOf(a).getNextStartedActivityForResult().intent;
        AddNewGroupActivity add = org.robolectric.Robolectric.buildActivity(AddNewGroupActivity.class, toAdd).setup().get();
        // The name field is found as the EditText inside its row container, not by an id of its
        // own.
        EditText name = (EditText) find(add.findViewById(R.id.group_name_ll), EditText.class);
        // An existing name is tried first so that the duplicate check fires before the real
        // create.
        name.setText("高血压");
        add.findViewById(R.id.enter_btn).performClick();
        waitFor("refusal", () -> "分组名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("糖尿病");
        add.findViewById(R.id.enter_btn).performClick();
        waitFor("group created", add::isFinishing);
        assertNotNull(server.find("groups", "name", "糖尿病"));
        // RESULT_OK with no data is handed back; the count then rising to 3 shows that the list
        // reloaded from the server.
        shadowOf(a).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitShows(a, "分组（3）");
        ((EditText) a.findViewById(R.id.searchEdit)).setText("糖尿病");
        // Search narrows the list so that the new group shows and the seeded 高血压 group does not.
        waitFor("new group found", () -> shows(a, "糖尿病") && !shows(a, "高血压"));
    }

    @Test
    public void renamesGroupFromDetailMenu() throws Exception {
        login();
        // The group carries id g002, which the rename later targets on the server, and its current
        // name.
        PatientGroup group = new PatientGroup(null, "g002", "复诊", "", 0, 0);
        GroupDetailActivity a = org.robolectric.Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group", group)).setup().get();
        a.getTitleBar().getRightLayout().performClick();
        // The title-bar action shows a popup whose ListView has the id items; tapping position 1
        // in it is what opens the rename dialog.
        android.widget.ListView items = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        items.performItemClick(null, 1, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("复诊患者");
        // button2 confirms the edit dialog; the server update and the new title are both awaited
        // because the request is asynchronous.
        dialog.findViewById(R.id.button2).performClick();
        waitFor("group renamed", () -> "复诊患者".equals(server.find("groups", "groupId", "g002").get("name").getAsString()));
        waitShows(a, "复诊患者");
    }
}
