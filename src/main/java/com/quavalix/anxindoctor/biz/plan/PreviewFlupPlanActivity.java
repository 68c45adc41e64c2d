/*
 * Shows a follow-up plan built from a template for one patient, switching one container between a
 * detail view (CreateFlupPlanFragment) and an edit view (EditFlupPlanFragment). onCreate reads the
 * template and patient id, shows the detail view, then loads the template detail through
 * PlanCmdService. setData stamps the result with template id, type, patient id and start time and
 * keeps a JSON snapshot. planModel is exposed through getPlanModel and setPlanModel, and leaving
 * the edit view either re-snapshots it or restores it from the snapshot, depending on isSave.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.plan.fragment.CreateFlupPlanFragment;
import com.quavalix.anxindoctor.biz.plan.fragment.EditFlupPlanFragment;
import com.quavalix.anxindoctor.event.ClosePlanScreensEvent;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预览随访计划
 */
@Route(path = "/plan/view/previewFlupPlan")
public class PreviewFlupPlanActivity extends BaseActivity {

    @Autowired
    PlanCmdService planCmdService;

    private CreateFlupPlanFragment createFlupPlanFragment;
    private EditFlupPlanFragment editFlupPlanFragment;
    private FragmentManager manager;
    /**
     * Means "the next setCurrentFragment call opens the detail view", not "currently editing": it
     * starts true, and onCreate's first switch flips it to false. So it is false while the detail
     * view shows and true while the edit view shows.
     */
    private boolean isEdit = true;
    private FlupPlanModel planModel = null; // 当前的随访计划模板
    private FlupTemplate template = null;
    private String patientId = "";
    private String jsonFlupModel = "";      // 随访的json对象
    private long remindTime = 3600 * 24L; // 默认提醒时间
    /**
     * Read by showCreateFragment when leaving the edit view: true keeps the edits and retakes the
     * snapshot, false reloads planModel from jsonFlupModel. The title action sets it true, and
     * both back paths in finishWithAnimation that leave the editor set it false.
     */
    private boolean isSave = true;          // 退出是否需要保存

    private void getIntentData() {
        template = (FlupTemplate) getIntent().getSerializableExtra("obj");
        patientId = getIntent().getStringExtra("patientId");
    }

    private void getTemplateDetail() {
        if (template == null) {
            return;
        }
        startProgressBar();
        planCmdService.getTemplateDetail(template.getTemplateId(), this::onTemplateDetailLoaded);
    }

    private FlupPlanModel getbeforeModel(){
        return JsonParseUtils.parseObject(jsonFlupModel, FlupPlanModel.class);
    }

    private void onTemplateDetailLoaded(Throwable e, FlupPlanModel model) {
        if (e == null) {
            setData(model);
        }
        closeProgressBar();
    }

    private void initFragment() {
        createFlupPlanFragment = new CreateFlupPlanFragment();
        editFlupPlanFragment = new EditFlupPlanFragment();
    }

    private void initView() {
        titleBar.setHeader("", "随访计划详情", "修改计划", R.drawable.back_icon, 0, 0);
        // The action type is not checked, so any title action toggles. From the edit view it
        // collapses the expanded text and hides the keyboard, and it leaves only when isHasTask()
        // is true, keeping the edits. From the detail view it opens the editor.
        titleBar.setTitleActionListener(((view, action) -> {
            if (isEdit) {
                editFlupPlanFragment.closeExpandEditText();
                hideInputMethod();
                if (editFlupPlanFragment.isHasTask()) {
                    isSave = true;
                    setCurrentFragment();
                }
            } else {
                setCurrentFragment();
            }
        }));
    }

    private boolean isChanged() {
        // setUpdateTemplate runs before planModel is serialised, so whatever it writes into the
        // model takes part in the comparison. The check is plain string equality against the
        // snapshot, so any difference in the JSON text counts as a change.
        editFlupPlanFragment.setUpdateTemplate();
        String oldJson = jsonFlupModel;
        String curJson = JsonParseUtils.toJson(planModel);
        return !TextUtils.equals(oldJson, curJson);
    }

    /**
     * Both views change in one transaction, and isEdit flips only afterwards.
     * commitAllowingStateLoss lets the commit run even after the activity state was saved, at the
     * cost of the change not being kept in that saved state.
     */
    private void setCurrentFragment() {
        FragmentTransaction transaction = manager.beginTransaction();
        if (isEdit) {
            showCreateFragment(transaction);
            titleBar.setRightText("修改计划");
            titleBar.setTitle("随访计划详情");
        } else {
            showEditFragment(transaction);
            titleBar.setRightText("修改完成");
            titleBar.setTitle("修改随访计划");
        }
        isEdit = !isEdit;
        transaction.commitAllowingStateLoss();
    }

    private void setData(FlupPlanModel model) {
        planModel = model;
        planModel.setTemplateId(template.getTemplateId());
        planModel.setTemplateType(template.getType());
        planModel.setPid(patientId);
        planModel.setPlanStartTime(System.currentTimeMillis() / 1000); // 默认为当前时间，单位秒
        // This snapshot is the baseline for isChanged and the copy restored when edits are
        // discarded.
        jsonFlupModel = JsonParseUtils.toJson(planModel);
        createFlupPlanFragment.refreshData();
    }

    private void showCreateFragment(FragmentTransaction transaction) {
        if (editFlupPlanFragment.isAdded()) {
            transaction.hide(editFlupPlanFragment);
            // Keeping edits writes the edit fragment's state through setUpdateTemplate and retakes
            // the snapshot. Discarding replaces planModel with a fresh object parsed from the old
            // snapshot.
            if(isSave){
                editFlupPlanFragment.setUpdateTemplate();
                jsonFlupModel = JsonParseUtils.toJson(planModel);
            } else {
                planModel = getbeforeModel();
            }
        }
        if (createFlupPlanFragment.isAdded()) {
            transaction.show(createFlupPlanFragment);
            createFlupPlanFragment.refreshData();
        } else {
            transaction.add(R.id.flup_plan_framelayout, createFlupPlanFragment);
        }
    }

    private void showEditFragment(FragmentTransaction transaction) {
        if (createFlupPlanFragment.isAdded()) {
            transaction.hide(createFlupPlanFragment);
        }
        if (editFlupPlanFragment.isAdded()) {
            transaction.show(editFlupPlanFragment);
            editFlupPlanFragment.refreshData();
        } else {
            transaction.add(R.id.flup_plan_framelayout, editFlupPlanFragment);
        }
    }

    @Override
    public void finishWithAnimation(){
        if (!isEdit){
            super.finishWithAnimation();
            return;
        }
        hideInputMethod();
        if (isChanged()) {
            GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "返回后已编辑的内容将不保存", "取消", "确认", (dialog, btn) -> {
                // Only a BUTTON_NEGATIVE reply discards the edits and returns to the detail view;
                // any other button leaves the editor open with its edits.
                if (btn == DialogInterface.BUTTON_NEGATIVE) {
                    isSave = false;
                    setCurrentFragment();
                }
            });
        } else {
            isSave = false;
            setCurrentFragment();
        }
    }

    public FlupPlanModel getPlanModel() {
        return planModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(ClosePlanScreensEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state keeps old fragment instances from
        // being restored beside those created in initFragment.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_create_flup_plan);
        manager = getSupportFragmentManager();
        getIntentData();
        initView();
        initFragment();
        setCurrentFragment();
        getTemplateDetail();
    }

    public void setPlanModel(FlupPlanModel planModel) {
        this.planModel = planModel;
    }

    public void setRemindTime(boolean isChecked) {
        if (planModel == null) {
            return;
        }
        if (isChecked) {
            planModel.setRemindTime(remindTime);
        } else {
            planModel.setRemindTime(0L);
        }
    }
}
