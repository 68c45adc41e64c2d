/*
 * Shows one template in a single container that switches between a detail fragment and an edit
 * fragment, loads the template's plan, and saves the edits as a template. isDetailMode is flipped
 * at the end of each toggleMode, so it is false while the detail view shows and true while
 * editing. The right button therefore either enters edit mode, through handleBack and its tips
 * dialog, or saves. Back either finishes the screen or returns to the detail view.
 * originalPlanJson snapshots the fetched plan, both for detecting changes and for restoring
 * planModel after discarded edits. The plan and the template can be read through the public
 * initConfigDao and isNotHomePage getters.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.FetchTipsRequest;
import com.quavalix.anxindoctor.api.request.FetchTemplatePlanRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.SaveTemplateRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.common.DialogUtil;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class TemplateDetailActivity extends BaseActivity {

    private TemplateDetailFragment detailFragment;
    private TemplateEditFragment editFragment;
    private FragmentManager fragmentManager;
    /**
     * Its meaning inverts after each toggle: it is true here only before the first toggleMode, and
     * afterwards true means the edit fragment is showing.
     */
    boolean isDetailMode = true;
    private FlupTemplate template = null;
    /**
     * JSON of the plan as fetched; hasUnsavedChanges compares against it, and parsePlanFromJson
     * rebuilds planModel from it.
     */
    private String originalPlanJson = "";
    /**
     * Tips text last acknowledged by a successful save, kept in preferences under
     * edit_template_tips.
     */
    private String savedTips = "";
    /**
     * Tips fetched from the server; once non-empty, the text is kept for the life of this screen.
     */
    private String tips = "";
    private FlupPlanModel planModel;
    /**
     * Upper bound on the length of planModel's name, counted in UTF-16 units; a 21-character name
     * fails saveTemplate.
     */
    private int maxNameLength = 20;
    /**
     * Becomes false once the user confirms discarding edits and is never reset, so every later
     * return to the detail view replaces planModel with a fresh parse of the snapshot.
     */
    private boolean useOriginalPlan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remove memory cache of fragment
        if (savedInstanceState != null) {
            // Dropping the saved fragment state keeps the FragmentManager from restoring old
            // fragment instances, so only the new ones from createFragments are added to the
            // container.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_template_detail);
        fragmentManager = getSupportFragmentManager();
        // The template must be read before loadPlanDetail uses its id, and the fragments must
        // exist before toggleMode adds one of them.
        readTemplate();
        initTitleBar();
        loadEditTips();
        createFragments();
        // The detail view is shown immediately and is refreshed when the plan arrives.
        toggleMode();
        loadPlanDetail();
    }

    private void initTitleBar() {
        titleBar.init("", "模板详情", "编辑模板", R.drawable.back_icon, 0, 0);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
                if (action == TitleBar.TitleBarAction.RIGHT) {
                    if (isDetailMode) {
                        hideKeyboard();
                        saveTemplate();
                    } else {
                        handleBack();
                    }
                }
            }
        });
    }

    private void loadEditTips() {
        savedTips = PreferenceUtil.getString("edit_template_tips");
    }

    private void readTemplate() {
        template = (FlupTemplate) getIntent().getSerializableExtra("obj");
    }

    private void createFragments() {
        detailFragment = new TemplateDetailFragment();
        editFragment = new TemplateEditFragment();
    }

    private void showDetailFragment(FragmentTransaction transaction) {
        if (editFragment.isAdded()) {
            transaction.hide(editFragment);
            if (!useOriginalPlan) {
                // This runs only on the way back from editing after changes were discarded;
                // otherwise planModel is kept as it is.
                planModel = parsePlanFromJson();
            }
        }
        if (detailFragment.isAdded()) {
            transaction.show(detailFragment);
        } else {
            transaction.add(R.id.template_framlayout, detailFragment);
        }
    }

    private void showEditFragment(FragmentTransaction transaction) {
        if (detailFragment.isAdded()) {
            transaction.hide(detailFragment);
        }
        if (editFragment.isAdded()) {
            transaction.show(editFragment);
            // An edit fragment that is already added is refreshed each time it reappears.
            editFragment.refreshData();
        } else {
            transaction.add(R.id.template_framlayout, editFragment);
        }
    }

    private void toggleMode() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isDetailMode) {
            showDetailFragment(transaction);
            titleBar.setTitle("模板详情");
            titleBar.setRightText("编辑模板");
        } else {
            showEditFragment(transaction);
            titleBar.setTitle("编辑模板");
            titleBar.setRightText("保存");
        }
        // The flag flips after the titles are set, which is what inverts its meaning between
        // calls.
        isDetailMode = !isDetailMode;
        // State-loss commits let toggles fired from network callbacks or dialog dismissals run
        // even after the activity state has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public FlupPlanModel initConfigDao() {
        return planModel;
    }

    private void loadPlanDetail() {
        // Without an obj extra nothing is fetched and planModel stays null, so saveTemplate does
        // nothing.
        if (template != null) {
            FetchTemplatePlanRequest request = new FetchTemplatePlanRequest(selfRef, template.getTemplateId());
            request.execute(new ApiRequest.ResultCallback<FlupPlanModel>() {
                @Override
                public void onResult(Throwable error, FlupPlanModel response) {
                    if (error == null) {
                        planModel = response;
                        // planModel and response are the same object, so the snapshot taken next
                        // already includes the template id.
                        planModel.setTemplateId(template.getTemplateId());
                        originalPlanJson = JsonUtils.toJson(response);
                        detailFragment.refreshData();
                    }
                }
            });
        }
    }

    @Override
    public void finishWithAnimation() {
        if (!isDetailMode) {
            super.finishWithAnimation();
        } else {
            hideKeyboard();
            // The edit fragment's current plan is serialized and compared as a string with the
            // snapshot; identical JSON returns to the detail view without asking.
            if (hasUnsavedChanges()) {
                DialogUtil.showConfirmDialog(selfRef, "", "返回后已编辑的内容将不保存", "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_NEGATIVE) {
                                    // Set before toggling so that showDetailFragment restores
                                    // planModel from the snapshot.
                                    useOriginalPlan = false;
                                    toggleMode();
                                }
                            }
                        });
            } else {
                toggleMode();
            }
        }
    }

    private boolean hasUnsavedChanges() {
        return !TextUtils.equals(JsonUtils.toJson(editFragment.collectPlan()), originalPlanJson);
    }

    private void saveTemplate() {
        if (planModel != null) {
            // The name checks read planModel, while the task check and the request use the plan
            // collected from the edit fragment.
            if (TextUtils.isEmpty(planModel.getName())) {
                showToast3("请输入模板名称");
            } else if (planModel.getName().length() > maxNameLength) {
                showToast3("标题超过字数限制");
            } else {
                FlupPlanModel flupPlanModel = editFragment.collectPlan();
                if (flupPlanModel != null) {
                    if (flupPlanModel.getTaskList() == null || flupPlanModel.getTaskList().size() == 0) {
                        showToast3("请添加随访内容");
                    } else {
                        showDefaultLoading();
                        SaveTemplateRequest saveTemplateRequest = new SaveTemplateRequest(selfRef,
                                JsonUtils.toJson(flupPlanModel));
                        saveTemplateRequest.execute(new ApiRequest.ResultCallback<String>() {
                            @Override
                            public void onResult(Throwable error, String response) {
                                dismissLoading();
                                if (error == null) {
                                    // A template of type 1 gets the saved-to-custom message; other
                                    // types get a plain success message.
                                    if (template.getType() == 1) {
                                        showToast3("已保存到自定义模板");
                                    } else {
                                        showToast3("保存成功");
                                    }
                                    // Saving records the tips that were shown, so the tips dialog
                                    // stops appearing once the same text has been saved. Example:
                                    // the saved tips are empty and the server returns A, so the
                                    // dialog shows; after a save the saved tips become A, and the
                                    // next edit skips the dialog.
                                    if (!TextUtils.isEmpty(tips)) {
                                        PreferenceUtil.putString("edit_template_tips", tips);
                                        savedTips = tips;
                                    }
                                    // SystemTemplateActivity finishes on receiving a result when
                                    // it is the screen that launched this one.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public FlupTemplate isNotHomePage() {
        return template;
    }

    public void handleBack() {
        // The first call fetches tips, and fetchTips calls back here with non-empty text. A tip
        // that was already saved then toggles straight into edit mode, while a new tip shows a
        // dialog that toggles on dismiss.
        if (TextUtils.isEmpty(tips)) {
            fetchTips();
        } else if (TextUtils.equals(tips, savedTips)) {
            toggleMode();
        } else {
            DialogUtil.showTipDialog(selfRef, "", tips, "我知道了").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    toggleMode();
                }
            });
        }
    }

    private void fetchTips() {
        FetchTipsRequest request = new FetchTipsRequest(selfRef, 2);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {
                if (error == null && !TextUtils.isEmpty(response)) {
                    tips = response;
                    handleBack();
                } else {
                    // A failed or empty fetch still enters edit mode, just without a tips dialog;
                    // tips stays empty, so the next entry fetches again.
                    toggleMode();
                }
            }
        });
    }

    private FlupPlanModel parsePlanFromJson() {
        return JsonUtils.fromJson(originalPlanJson, FlupPlanModel.class);
    }
}
