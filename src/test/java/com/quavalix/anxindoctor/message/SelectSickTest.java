/*
 * Starts the disease picker for a result from a bare host activity, with request code 66 and empty
 * extra strings, and builds the picker from the recorded intent. It checks that confirming with
 * nothing selected only shows a toast. It then selects the 其他 category and adds a custom illness
 * through the footer dialog. Finally it checks that the new illness is both stored on the server
 * and returned in the result intent.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.SelectSickActivity;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The disease picker refuses a commit with no illness, adds a custom illness under 其他 and returns it. */
public class SelectSickTest extends PatientTestBase {
    @Test
    public void picksAndAddsIllness() throws Exception {
        login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(CommonService.class).startSelectSick(caller, 66, "", "", "");
        SelectSickActivity a = Robolectric.buildActivity(SelectSickActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        waitShows(a, "高血压", "冠心病", "其他", "原发性高血压");
        a.getTitleBar().getRightLayout().performClick();
        assertEquals("请选择病症", ShadowToast.getTextOfLatestToast());
        ListView diseases = a.findViewById(R.id.disease_lv);
        // Finds the 其他 category by its Disease entity name, skipping headers and non-Disease
        // items. The same index is used for the child view, which matches only while the list
        // starts at its first row.
        for (int i = diseases.getHeaderViewsCount(); i < diseases.getCount(); i++) {
            Object item = diseases.getItemAtPosition(i);
            if (item instanceof Disease && "其他".equals(((Disease) item).getDiseaseName())) diseases.performItemClick(diseases.getChildAt(i), i, i);
        }
        // The footer row opens an input dialog for a custom illness, read at once as the latest
        // AlertDialog.
        a.findViewById(R.id.illness_foot_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("妊娠期高血压");
        // The positive button both adds the illness to the list and creates it in the server's
        // sicks collection, as the next two checks require.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShows(a, "妊娠期高血压");
        assertNotNull(server.find("sicks", "name", "妊娠期高血压"));
        // With the custom illness selected, the title-bar confirm no longer shows the toast and
        // instead sets a result that carries both the name and the id.
        a.getTitleBar().getRightLayout().performClick();
        assertEquals("妊娠期高血压", shadowOf(a).getResultIntent().getStringExtra("sickName"));
        assertEquals("ds99", shadowOf(a).getResultIntent().getStringExtra("diseaseId"));
    }
}
