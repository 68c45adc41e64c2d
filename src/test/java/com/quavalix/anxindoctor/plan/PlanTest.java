/*
 * Exercises the follow-up screens against the server data. It covers the template list with
 * creating and deleting an own template, a save made before the begin types load, making a plan
 * for a patient from a template, and the record list, plan detail and stopping of a plan. Screens
 * are reached through PlanService and the patient service. Most steps poll with waitFor because
 * lists and dialogs fill in only after server replies. Results are checked both on screen and in
 * the server's flupTemplates, flupPlans and patients collections.
 */
package com.quavalix.anxindoctor.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.plan.CreateTemplateActivity;
import com.quavalix.anxindoctor.biz.plan.FlupManageActivity;
import com.quavalix.anxindoctor.biz.plan.FlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.FollowDetailActivity;
import com.quavalix.anxindoctor.biz.plan.PreviewFlupPlanActivity;
import com.quavalix.anxindoctor.recipe.RecipeTestBase;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Follow-up templates (system and own), a plan for a patient, the records, plan detail and stopping a plan. */
public class PlanTest extends RecipeTestBase {
    /**
     * Reads a template name straight from the expandable adapter by group and child index, so the
     * check does not depend on which rows are laid out. A child of another type fails the cast.
     */
    private static String child(ExpandableListView lv, int g, int c) {
        return ((FlupTemplate) lv.getExpandableListAdapter().getChild(g, c)).getName();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches by substring and ignores case, so the loop keeps only a view
     * whose whole text equals the given text. The cast assumes every match is a TextView.
     */
    private static android.view.View withText(android.app.Activity a, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    @Test
    public void templatesListedCreatedAndDeleted() throws Exception {
        login();
        service(PlanService.class).startPlanMain();
        FlupManageActivity main = next(FlupManageActivity.class);
        ExpandableListView lv = main.findViewById(R.id.ex_list);
        // Waits for two groups, with exactly one own template in the second, before reading any
        // names.
        waitFor("templates", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 2 && lv.getExpandableListAdapter().getChildrenCount(1) == 1);
        assertEquals("高血压随访（系统）", child(lv, 0, 0));
        assertEquals("我的用药随访", child(lv, 1, 0));

        main.findViewById(R.id.btn_create_template).performClick();
        CreateTemplateActivity create = next(CreateTemplateActivity.class);
        // Saving with no name yet must give the name prompt toast.
        create.findViewById(R.id.rightTv).performClick();
        waitToast("请输入模板名称");
        ((android.widget.EditText) create.findViewById(R.id.et_template_name)).setText("术后随访");
        waitFor("task row", () -> withText(create, "添加随访内容") != null);
        // The content types come from the stand-in; until they have, the row opens nothing.
        waitFor("content types", () -> {
            // The row is clicked again on every poll, so the first click after the types arrive
            // opens the dialog the loop waits for.
            withText(create, "添加随访内容").performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        dialogWith(R.id.enter_tv).findViewById(R.id.enter_tv).performClick(); // first content: 血压复查
        create.findViewById(R.id.rightTv).performClick();
        waitToast("保存成功");
        // The new template is read as the third entry of the server list, after the two that were
        // listed before.
        JsonObject made = server.list("flupTemplates").get(2).getAsJsonObject();
        assertEquals("术后随访", made.get("name").getAsString());
        assertEquals("血压复查", made.getAsJsonArray("taskList").get(0).getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject().get("title").getAsString());

        // Long press on the own template, confirm: it is gone on the server.
        int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // The long-click listener is called directly with the flat position of group 1, child 0. A
        // null view and a zero id are passed because no row view is needed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, 0);
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        // Deletion is checked on the server rather than in the list, polling until no template
        // with that id remains.
        waitFor("deleted", () -> server.find("flupTemplates", "templateId", "ft002") == null);
    }

    @Test
    public void templateSavedAndNamedBeforeBeginTypesLoad() throws Exception {
        login();
        service(PlanService.class).startPlanMain();
        // This click only queues the create screen's intent; the activity is then built from that
        // intent by hand below.
        next(FlupManageActivity.class).findViewById(R.id.btn_create_template).performClick();
        // Created without running the main looper: the begin types have not arrived yet.
        org.robolectric.android.controller.ActivityController<CreateTemplateActivity> c = org.robolectric.Robolectric.buildActivity(
                CreateTemplateActivity.class, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()).create();
        // The controller is kept so the rest of the lifecycle can be run later, after the early
        // save click and name.
        CreateTemplateActivity create = c.get();
        ShadowDialog.getLatestDialog().cancel(); // the user backs out of the loading spinner
        // The save click and the typed name both happen before start and resume have run.
        create.findViewById(R.id.rightTv).performClick();
        ((android.widget.EditText) create.findViewById(R.id.et_template_name)).setText("术后随访");
        // The remaining lifecycle steps run now, after which the begin types can arrive and the
        // task row appears.
        c.start().postCreate(null).resume().visible();
        waitFor("task row", () -> withText(create, "添加随访内容") != null);
        create.findViewById(R.id.rightTv).performClick();
        waitToast("请添加随访内容"); // the name typed early is kept
    }

    @Test
    public void createPlanForPatient() throws Exception {
        login();
        service(PlanService.class).startCreatePlan("p001");
        FlupPlanActivity pick = next(FlupPlanActivity.class);
        ExpandableListView lv = pick.findViewById(R.id.ex_list);
        // Here the first group must hold exactly one template, which is the one picked next.
        waitFor("templates", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 2 && lv.getExpandableListAdapter().getChildrenCount(0) == 1);
        // Clicks group 0, child 0 at its flat list position, with a null view.
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        PreviewFlupPlanActivity preview = next(PreviewFlupPlanActivity.class);
        // The view check comes first, so text() is only read once the name field exists.
        waitFor("plan name", () -> preview.findViewById(R.id.et_template_name) != null && text(preview, R.id.et_template_name).equals("高血压随访（系统）"));
        preview.findViewById(R.id.btn_confirm).performClick();
        waitToast("设置成功");
        // Confirming must close both the preview and the template pick screen.
        waitFor("pick and preview closed", () -> preview.isFinishing() && pick.isFinishing());
        // The new plan is read as the second entry of flupPlans, after the seeded one.
        JsonObject plan = server.list("flupPlans").get(1).getAsJsonObject();
        assertEquals("p001", plan.get("pid").getAsString());
        assertEquals(2, plan.getAsJsonArray("taskList").size());
        // The patient's stored planId must equal the new plan's id, which links the patient to the
        // plan.
        assertEquals(plan.get("planId").getAsString(), server.find("patients", "pid", "p001").get("planId").getAsString());
    }

    @Test
    public void recordsDetailAndStop() throws Exception {
        login();
        service(PlanService.class).startPlanMain();
        FlupManageActivity main = next(FlupManageActivity.class);
        ListView records = main.findViewById(R.id.list_flup);
        // Counts only data rows by subtracting header and footer views from the adapter's count.
        waitFor("1 record", () -> records.getAdapter() != null && records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount() == 1);
        // Only the first five characters of the name, sex and age line are compared; the rest of
        // the line is left out.
        assertEquals("刘大伟 男", ((com.quavalix.anxindoctor.vo.FlupRecord) records.getAdapter().getItem(records.getHeaderViewsCount())).getNameBirthAge().substring(0, 5));
        // The follow-up date is the next task's due date: the 1周 task is past, so the 120月 one, not the start.
        assertEquals(new java.text.SimpleDateFormat("MM.dd").format(new java.util.Date((1700000000 + 3600 * 86400L) * 1000)) + "随访",
                ((TextView) records.getAdapter().getView(records.getHeaderViewsCount(), null, records).findViewById(R.id.tv_status)).getText().toString());
        // The patient detail is opened through the patient service to check its plan button before
        // the plan is stopped.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.patient.PatientModule.class).getPatientService().startPatientDetail("p002", false, false);
        waitText(next(com.quavalix.anxindoctor.biz.patient.PatientDetailActivity.class), R.id.btn_plan, "查看随访计划"); // the seeded running plan

        service(PlanService.class).startPlanDetail("fp001");
        FollowDetailActivity detail = next(FollowDetailActivity.class);
        waitText(detail, R.id.plan_title_tv, "高血压随访（系统）");
        // The adapter is kept so its first group can be read again after the stop.
        ExpandableListAdapter groups = ((ExpandableListView) detail.findViewById(R.id.listView)).getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount()); // 待执行, 已完成
        assertEquals("终止计划", ((TextView) detail.findViewById(R.id.rightTv)).getText().toString());
        detail.findViewById(R.id.rightTv).performClick();
        // Confirms the stop dialog with its right button.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        waitToast("该计划已终止");
        // The plan's status is checked on the server right after the stop toast.
        assertEquals(2, server.find("flupPlans", "planId", "fp001").get("planStatus").getAsInt());
        // Polled until the first group's status text reads 已终止.
        waitFor("pending task cancelled", () -> "已终止".equals(((com.quavalix.anxindoctor.vo.PlanGroup) groups.getGroup(0)).getStatusDes()));
        // Reopened, the patient detail no longer offers the ended plan: a new one can be made.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.quavalix.anxindoctor.router.module.patient.PatientModule.class).getPatientService().startPatientDetail("p002", false, false);
        waitText(next(com.quavalix.anxindoctor.biz.patient.PatientDetailActivity.class), R.id.btn_plan, "制定随访计划");
    }
}
