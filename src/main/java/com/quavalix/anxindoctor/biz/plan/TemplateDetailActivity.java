/*
 * Shows a follow-up template's detail and lets the user edit and save it, switching one container
 * between TemplateDetailFragment and TemplateEditFragment. The detail loaded through
 * PlanCmdService is snapshotted as JSONDetail, which serves both change detection and
 * discard-restore. Entering the editor goes through showTipsDialog: a tip fetched once via
 * CommonCmdService is shown only when it differs from the one stored in preferences. Saving
 * validates the name and task list, posts the edit fragment's model as JSON and finishes with
 * RESULT_OK.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.plan.fragment.TemplateDetailFragment;
import com.quavalix.anxindoctor.biz.plan.fragment.TemplateEditFragment;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 模板详情
 */
@Route(path = "/plan/view/templateDetail")
public class TemplateDetailActivity extends BaseActivity {

    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    PlanCmdService planCmdService;

    private TemplateDetailFragment detailFragment;
    private TemplateEditFragment editFragment;
    private FragmentManager manager;
    private FlupPlanModel templateDetail;
    /**
     * Inverted meaning: it is true while the editor shows and false while the detail view shows,
     * because onCreate's first setCurrentFragment flips it from its initial true.
     */
    boolean isEdit = true;
    private FlupTemplate template = null;
    private String JSONDetail = "";
    /**
     * Tip last stored in preferences; newTips holds the one fetched through CommonCmdService
     * during this screen's life.
     */
    private String mDialogTips = "";
    private String newTips = "";
    /**
     * Maximum name length in chars, so a 20-char name passes and a 21-char name gets the toast.
     */
    private int textCount = 20; //标题字数限制
    private boolean isSave = true;          // 退出是否需要保存

    private FlupPlanModel getBeforeModel(){
        return JsonParseUtils.parseObject(JSONDetail, FlupPlanModel.class);
    }

    private void getData(){
        if (template == null) {
            return;
        }
        planCmdService.getTemplateDetail(template.getTemplateId(), this::onTemplateDetailLoaded);
    }

    private void getEditTemplateTips(){
        commonCmdService.getDescription(2, (e, s) -> onTipsLoaded(e, s));
    }

    private void getIntentData() {
        template = (FlupTemplate) getIntent().getSerializableExtra("obj");
    }

    /**
     * On failure nothing happens and templateDetail stays null, so saveTemplate returns without a
     * message. On success the template id is set before the snapshot, so the baseline carries it.
     */
    private void onTemplateDetailLoaded(Throwable e, FlupPlanModel model) {
        if (e == null) {
            this.templateDetail = model;
            model.setTemplateId(template.getTemplateId());
            JSONDetail = JsonParseUtils.toJson(model);
            detailFragment.refreshData();
        }
    }

    private void initData() {
        mDialogTips = PreferenceUtils.getString("edit_template_tips");
    }

    private void initFragment() {
        detailFragment = new TemplateDetailFragment();
        editFragment = new TemplateEditFragment();
    }

    private void initView() {
        titleBar.setHeader("", "模板详情", "编辑模板", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener((view, action) -> {
            // Only the right-hand action is handled: in the editor it saves, and in the detail
            // view it goes through the tips step before switching.
            if (action == TitleBar.TitleAction.RIGHT) {
                if (isEdit) {
                    hideInputMethod();
                    saveTemplate();
                } else {
                    showTipsDialog();
                }
            }
        });

    }

    private boolean isChanged() {
        // Serialises the edit fragment's current model and compares it as plain text with the
        // load-time snapshot.
        String curJson = JsonParseUtils.toJson(editFragment.getFlupTemplate());
        return !TextUtils.equals(JSONDetail, curJson);
    }

    private void onTipsLoaded(Throwable e, String tips) {
        // A non-empty tip re-enters showTipsDialog, which now takes the compare-or-show branch. An
        // error or empty tip just switches to the editor, and newTips stays empty, so the next
        // attempt fetches again.
        if (e == null && !TextUtils.isEmpty(tips)) {
            newTips = tips;
            showTipsDialog();
        } else {
            setCurrentFragment();
        }
    }

    private void onTemplateSaved(Throwable e, String s) {
        closeProgressBar();
        if (e == null) {
            if (template.getType() == 1) {
                toast("已保存到自定义模板");
            } else {
                toast("保存成功");
            }
            // The tip is stored only here, so a new tip is shown on every entry to the editor
            // until a save succeeds. For example, with "A" stored and "B" fetched, the dialog
            // appears until saving writes "B".
            if (!TextUtils.isEmpty(newTips)) {
                PreferenceUtils.putString("edit_template_tips", newTips);
                mDialogTips = newTips;
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onTipsDialogDismissed(DialogInterface dialog) {
        setCurrentFragment();
    }

    private void saveTemplate(){
        // The name checks use templateDetail, while the saved body comes from the edit fragment's
        // getFlupTemplate.
        if (templateDetail == null){
            return;
        }
        if (TextUtils.isEmpty(templateDetail.getName())){
            toast("请输入模板名称");
            return;
        }
        if (templateDetail.getName().length() > textCount){
            toast("标题超过字数限制");
            return;
        }
        FlupPlanModel savePlanModel = editFragment.getFlupTemplate();//模板对象
        // A null model from the fragment aborts silently, whereas an empty task list gets a
        // prompt.
        if (savePlanModel == null) {
            return;
        }
        //模板内容为空，不保存
        if (savePlanModel.getTaskList() == null || savePlanModel.getTaskList().size() == 0) {
            toast("请添加随访内容");
            return;
        }
        startProgressBar();
        planCmdService.createTemplate(JsonParseUtils.toJson(savePlanModel), (e, s) -> onTemplateSaved(e, s));
    }

    private void setCurrentFragment(){
        FragmentTransaction transaction = manager.beginTransaction();
        // Both views change in one transaction and isEdit flips afterwards;
        // commitAllowingStateLoss lets this run even after state was saved.
        if (isEdit) {
            showDetailFragment(transaction);
            titleBar.setTitle("模板详情");
            titleBar.setRightText("编辑模板");
        } else {
            showEditFragment(transaction);
            titleBar.setTitle("编辑模板");
            titleBar.setRightText("保存");
        }
        isEdit = !isEdit;
        transaction.commitAllowingStateLoss();
    }

    private void showDetailFragment(FragmentTransaction transaction) {
        if (editFragment.isAdded()) {
            transaction.hide(editFragment);
            // Discarded edits are undone by replacing templateDetail with a fresh parse of
            // JSONDetail.
            if (!isSave){
                templateDetail = getBeforeModel();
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
            editFragment.refreshData();
        } else {
            transaction.add(R.id.template_framlayout, editFragment);
        }
    }

    @Override
    public void finishWithAnimation(){
        // In the detail view, back closes the screen. In the editor, back returns to the detail
        // view, asking first when isChanged reports edits, and only a BUTTON_NEGATIVE reply
        // discards them.
        if (!isEdit){
            super.finishWithAnimation();
            return;
        }
        hideInputMethod();
        if (isChanged()) {
            GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "返回后已编辑的内容将不保存", "取消", "确认", (dialog, btn) -> {
                if (btn == DialogInterface.BUTTON_NEGATIVE) {
                    isSave = false;
                    setCurrentFragment();
                }
            });
        } else {
            setCurrentFragment();
        }
    }

    public FlupTemplate getTemplate(){
        return template;
    }

    public FlupPlanModel getTemplateDetail(){
        return templateDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_template_detail);
        manager = getSupportFragmentManager();
        getIntentData();
        initView();
        // The stored tip is read before any switch so showTipsDialog can compare against it.
        initData();
        initFragment();
        setCurrentFragment();
        getData();
    }

    public void showTipsDialog() {
        if (TextUtils.isEmpty(newTips)) {
            //获取编辑模板提示
            getEditTemplateTips();
        } else if (TextUtils.equals(newTips, mDialogTips)) {
            //获取的提示与本地提示一致，不弹窗提示
            setCurrentFragment();
        } else {
            // Switching to the editor waits for the dialog to be dismissed; the tip itself is
            // stored only after a successful save.
            GlobalDialogUtils.createOneBtnDialog(mActivity, "", newTips, "我知道了").setOnDismissListener(dialog ->
                    onTipsDialogDismissed(dialog));
        }
    }
}
