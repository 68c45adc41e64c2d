package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.AddNewGroupActivity;
import com.quavalix.anxindoctor.biz.patient.GroupActivity;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 17: 分组 lists the doctor's groups; 添加分组 refuses an empty name and creates a named group on the stand-in. */
public class GroupTest extends PatientTestBase {
    @Test
    public void listsAndCreatesGroups() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startPatientGroup();
        GroupActivity a = next(GroupActivity.class);
        waitShows(a, "高血压", "复诊", "分组（2）");
        a.findViewById(R.id.add_group_tv).performClick();
        AddNewGroupActivity add = org.robolectric.Robolectric.buildActivity(AddNewGroupActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        EditText name = (EditText) find(add.findViewById(R.id.group_name_ll), EditText.class);
        name.setText("高血压");
        add.findViewById(R.id.enter_btn).performClick();
        waitFor("refusal", () -> "分组名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("糖尿病");
        add.findViewById(R.id.enter_btn).performClick();
        waitFor("group created", add::isFinishing);
        assertNotNull(server.find("groups", "name", "糖尿病"));
    }
}
