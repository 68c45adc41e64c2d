/*
 * Hosts a follow-up plan screen that swaps a read-only preview fragment and an edit fragment
 * inside one container. The plan object is held here and read by the fragments through
 * initConfigDao. When a template arrives in the intent, its plan is fetched, stamped with the
 * template, patient and current start time, and snapshotted as JSON in originalJson. The title
 * bar's right button and the back path both go through switchMode, which flips the previewing flag
 * after each swap. Leaving the edit fragment either keeps the edits and takes a new snapshot, or
 * rebuilds the plan from the snapshot when loadFromModel is false.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchTemplatePlanRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.event.CloseFlupPlanEvent;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访计划详情.
 */

public class CreateFlupPlanActivity extends BaseActivity {


    private CreateFlupPlanFragment createFragment;//创建计划

    private EditFlupPlanFragment editFragment;//编辑计划

    private FragmentManager fragmentManager;//碎片管理器
    /**
     * Flipped at the end of every switchMode call, so it is true while the edit fragment is on
     * screen and false while the preview is shown; it starts true so the first switch shows the
     * preview.
     */
    private boolean previewing = true;//下次切换是否进入预览
    private FlupPlanModel planModel = null;//随访计划

    private FlupTemplate template = null;//模板

    private String patientId = "";//患者id
    /**
     * JSON snapshot of the plan, used as the baseline for isModified and as the source
     * parseOriginalPlan restores from when edits are thrown away.
     */
    private String originalJson = "";//计划原始json
    /**
     * 24 * 3600 = 86400 seconds, the value written into the plan's remind time when the reminder
     * switch is turned on.
     */
    private long remindInterval = 24 * 3600;//提醒时间(秒)
    /**
     * Read by showCreateFragment when leaving the edit fragment: true keeps planModel and
     * re-snapshots it, false replaces planModel with a copy parsed from originalJson.
     */
    private boolean loadFromModel = true;//返回预览时是否采用编辑后的计划

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the support-library fragment state before super.onCreate stops saved fragments
        // from being restored, so the fragments created below are the only ones added to the
        // container.
        if (savedInstanceState != null) {// 容错处理
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_create_flup_plan);//设置布局
        fragmentManager = getSupportFragmentManager();//获取碎片管理器
        readIntentExtras();//获取数据
        isNotHomePage();//设置标题
        // Both fragments must exist before switchMode adds the preview fragment, and
        // loadTemplatePlan's callback later calls bindPlan on it.
        createFragments();//创建碎片
        switchMode();//打开碎片
        loadTemplatePlan();//加载模板计划
    }

    /**
     * 设置标题.
     */

    private void isNotHomePage() {
        titleBar.setHeader("", "随访计划详情", "修改计划", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(new TitleBar.TitleBarListener() {

            /**
             * TitleBar触发的事件
             * @param titleBar TitleBar
             * @param action   动作
             */
            @Override
            public void onTitleBarClick(View titleBar, TitleBar.TitleBarAction action) {
                // previewing is true here while the edit fragment is showing; the switch back to
                // the preview happens only when the edit fragment validates, and the kept edits
                // then become the new baseline.
                if (previewing) {//修改计划
                    // 编辑模式保存
                    editFragment.refreshTasks();//刷新任务
                    hideKeyboard();
                    if (editFragment.validate()) {
                        loadFromModel = true;
                        switchMode();
                    }
                } else {//预览模式
                    switchMode();
                }
            }
        });
    }

    /**
     * 获取数据
     **/
    private void readIntentExtras() {
        template = (FlupTemplate) getIntent().getSerializableExtra("obj");
        patientId = getIntent().getStringExtra("patientId");
    }

    /**
     * 创建碎片
     **/
    private void createFragments() {
        createFragment = new CreateFlupPlanFragment();//创建
        editFragment = new EditFlupPlanFragment();//编辑
    }

    /**
     * 显示创建碎片
     * @param transaction 碎片事务
     */
    private void showCreateFragment(FragmentTransaction transaction) {
        if (editFragment.isAdded()) {//编辑碎片已添加
            transaction.hide(editFragment);//隐藏编辑
            // editFragment.savePlan runs before the snapshot so originalJson matches the plan as
            // it now stands; a later isModified then compares against these kept edits.
            if (loadFromModel) {
                editFragment.savePlan();
                originalJson = JsonUtils.toJson(planModel);
            } else {
                // Discards edits by parsing a new plan object from the last snapshot; fragments
                // that call initConfigDao afterwards see this new object.
                planModel = parseOriginalPlan();
            }
        }
        if (createFragment.isAdded()) {//创建碎片已添加
            transaction.show(createFragment);//展示创建
            // An already-added preview must rebind because the plan may have changed or been
            // replaced while editing; on first add the fragment binds itself from setupListView
            // once its view exists.
            createFragment.bindPlan();//创建绑定计划
        } else {//创建碎片未添加
            transaction.add(R.id.flup_plan_framelayout, createFragment);//添加创建
        }
    }

    /**
     * 转到编辑模式
     **/
    private void showEditFragment(FragmentTransaction transaction) {
        if (createFragment.isAdded()) {
            transaction.hide(createFragment);
        }
        if (editFragment.isAdded()) {
            transaction.show(editFragment);
            editFragment.showPlan();
        } else {
            transaction.add(R.id.flup_plan_framelayout, editFragment);
        }
    }

    /**
     * 加载模板计划
     **/
    private void loadTemplatePlan() {
        // Without a template in the intent nothing is fetched and planModel stays null, so the
        // preview fragment's bindPlan binds nothing.
        if (template != null) {
            showDefaultLoading();//显示默认加载
            new FetchTemplatePlanRequest(selfRef, template.getTemplateId()).execute(new ApiRequest.ResultCallback<FlupPlanModel>() {
                /**
                 * 调用结果
                 * @param error  错误
                 * @param result 结果
                 */
                @Override
                public void onResult(Throwable error, FlupPlanModel result) {
                    // On error the plan stays as it was; the loading indicator is dismissed in
                    // both cases.
                    if (error == null) {//回调成功
                        fillPlanFromTemplate(result);
                    }
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 填充计划
     **/
    private void fillPlanFromTemplate(FlupPlanModel plan) {
        planModel = plan;
        planModel.setTemplateId(template.getTemplateId());//模板id
        planModel.setTemplateType(template.getType());//模板类型
        planModel.setPid(patientId);//患者id
        // Start time is kept in whole seconds, e.g. 90,500 ms becomes 90.
        planModel.setPlanStartTime(System.currentTimeMillis() / 1000);
        // The snapshot is taken after all these setters, so a freshly loaded plan does not count
        // as modified.
        originalJson = JsonUtils.toJson(planModel);//原始json
        createFragment.bindPlan();//绑定计划
    }

    /**
     * 切换模式
     **/
    private void switchMode() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previewing) {
            showCreateFragment(transaction);
            titleBar.setRightText("修改计划");
            titleBar.setTitleText("随访计划详情");
        } else {
            showEditFragment(transaction);
            titleBar.setRightText("修改完成");
            titleBar.setTitleText("修改随访计划");
        }
        previewing = !previewing;
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, where commit would throw an IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置提醒开关
     * @param enabled 启用
     */
    public void setRemindEnabled(boolean enabled) {
        // Does nothing until a plan is loaded; enabling writes remindInterval (86400) and
        // disabling writes 0, which bindPlan later reads as the switch state.
        if (planModel != null) {
            if (enabled) {
                planModel.setRemindTime(remindInterval);
            } else {
                planModel.setRemindTime(0);
            }
        }
    }

    /**
     * 获取随访计划.
     *
     * @return planModel, 返回随访计划
     */
    public FlupPlanModel initConfigDao() {
        // Returns the held plan object itself, so changes the fragments make through it land
        // directly in this activity's state.
        return planModel;
    }

    /**
     * 设置PlanModel
     * @param planModel planModel
     */
    public void setPlanModel(FlupPlanModel planModel) {
        this.planModel = planModel;
    }


    /**
     * 关闭随访计划事件
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(CloseFlupPlanEvent event) {
        // Posted by the preview fragment after a successful save, so the screen closes once the
        // plan is stored.
        finish();
    }

    @Override
    public void finishWithAnimation() {
        // With previewing false the preview is on screen and back leaves the activity; otherwise
        // back leaves the edit fragment instead of finishing.
        if (!previewing) {// 预览中，直接后退
            super.finishWithAnimation();
        } else {
            hideKeyboard();
            if (isModified()) {// 编辑页面修改流程
                DialogUtil.showConfirmDialog(selfRef, "", "返回后已编辑的内容将不保存", "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the negative button discards: loadFromModel false makes
                                // showCreateFragment restore the plan from originalJson.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    loadFromModel = false;
                                    switchMode();
                                }
                            }
                        });
            } else {// 编辑页面，无修改直接后退
                // Even with no changes the plan is rebuilt from the snapshot, giving the preview a
                // new object equal to the saved one.
                loadFromModel = false;
                switchMode();
            }
        }
    }

    /**
     * 计划是否修改.
     *
     * @return true, if is modified
     */
    private boolean isModified() {
        // savePlan runs before serializing so the JSON compared includes whatever the edit
        // fragment writes into planModel; TextUtils.equals also treats two nulls as equal.
        editFragment.savePlan();
        String json = JsonUtils.toJson(planModel);
        return !TextUtils.equals(originalJson, json);
    }

    /**
     * 解析原始计划.
     */
    private FlupPlanModel parseOriginalPlan() {
        return JsonUtils.fromJson(originalJson, FlupPlanModel.class);
    }

}
