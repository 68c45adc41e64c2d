/*
 * Screen for either creating a prescribing template or viewing an existing one by its id. A new
 * template needs a name, up to five illnesses and up to five drugs. onCreate reads the id, builds
 * both adapters, wires the listeners, then shows an empty form or fetches the template detail. The
 * templateDrug bean is the shared state: the form fills it, and the share dialog and delete call
 * read it. Illnesses and drugs come back from other screens as EventBus events handled on the main
 * thread. A successful save stores the returned id and reloads, which turns the screen into view
 * mode with sharing and deletion.
 */
package com.quavalix.anxindoctor.biz.template;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.template.adapter.TemplateAddDrugAdapter;
import com.quavalix.anxindoctor.biz.template.adapter.TemplateIllnessListAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.TemplateShareDialog;
import com.quavalix.anxindoctor.event.DrugAddResultEvent;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.template.TemplateService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.TemplateDrug;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/template/view/editTemplate")
public class EditTemplateActivity extends BaseActivity implements TitleBar.TitleActionListener {
    @BindView(R.id.recycleView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.rv_drugs)
    SuperRecyclerView rv_drugs;
    @BindView(R.id.ll_add_illness)
    LinearLayout ll_add_illness;
    @BindView(R.id.ll_add_drug)
    LinearLayout ll_add_drug;
    @BindView(R.id.tv_next)
    TextView mtvNext;
    @BindView(R.id.et_template_name)
    EditText et_template_name;
    @BindView(R.id.ll_content)
    View ll_content;
    private TemplateIllnessListAdapter illnessListAdapter;
    private TemplateAddDrugAdapter addDrugAdapter;
    @Autowired
    RecipeService recipeService;
    @Autowired
    TemplateService templateService;
    /**
     * True when an id was supplied or a save succeeded; the form is then read-only, the bottom
     * button shares and the title's right action deletes.
     */
    private boolean isEdit = false;
    /**
     * Drug opened for editing, kept so that its replacement can be found by the old id; null when
     * adding a new drug.
     */
    private Drug selectDrug;
    /**
     * Template id from the "id" intent extra, later set from the save response; empty or null
     * means add mode.
     */
    private String bizId;

    /**
     * Working lists shown by the two adapters; initEditStatus replaces both with the lists
     * returned by templateDrug.
     */
    private List<Diagnosisillness> illnessList = new ArrayList<>();
    private List<Drug> drugList = new ArrayList<>();
    /**
     * Caps checked by isShowAddBtn: at five entries the matching add button is hidden, so another
     * picker cannot be opened.
     */
    private static int MAX_ILLNESS = 5;
    private static int MAX_DRUG = 5;

    /**
     * Template being built in add mode or loaded in view mode; checkData writes the name, joined
     * illness ids and drug list into it before saving.
     */
    private TemplateDrug.ListBean templateDrug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_edit_template);
        // Order matters: initView creates addDrugAdapter, which initListener needs, and the intent
        // id must be read before initContentData picks the mode.
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    private void initIntentData() {
        templateDrug = new TemplateDrug.ListBean();
        bizId = getIntent().getStringExtra("id");
    }


    private void initContentData() {
        initTemplateData();
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        ll_add_drug.setOnClickListener(this::onAddDrugClick);
        ll_add_illness.setOnClickListener(this::onAddIllnessClick);
        mtvNext.setOnClickListener(this::onNextClick);
        addDrugAdapter.setOnItemClickListener(this::onDrugItemClick);
    }


    private void initView() {
        // Content stays hidden until initEditStatus runs, so a failed detail load leaves only the
        // title bar visible.
        ll_content.setVisibility(View.GONE);
        titleBar.setLineVisible(false);

        AppUtils.setupRecyclerView(recyclerView, false, false);
        recyclerView.setNestedScrollingEnabled(false);
        illnessListAdapter = new TemplateIllnessListAdapter(mActivity);
        illnessListAdapter.setDeleteItemCB(this::removeIllness);
        recyclerView.setAdapter(illnessListAdapter);

        AppUtils.setupRecyclerView(rv_drugs, false, false);
        rv_drugs.setNestedScrollingEnabled(false);
        addDrugAdapter = new TemplateAddDrugAdapter(mActivity);
        addDrugAdapter.setOnItemDeleteListener(this::removeDrug);
        rv_drugs.setAdapter(addDrugAdapter);
    }


    /**
     * Scans the whole list; returns false for an empty list or when no entry has an equal illness
     * id.
     */
    private boolean isHasAdd(String illnessId) {
        if(illnessList.size() == 0) {
            return false;
        }
        boolean has = false;
        for(Diagnosisillness illness : illnessList) {
            if(TextUtils.equals(illness.getIllnessId(), illnessId)) {
                has = true;
            }
        }
        return has;
    }


    private void initTemplateData() {
        // In view mode the form is filled only after templateDetail succeeds; on failure the
        // progress bar closes and nothing else changes.
        isEdit = !TextUtils.isEmpty(bizId);
        if(isEdit) {
            startProgressBar();
            templateService.templateDetail(bizId, new ErrorCallback<TemplateDrug.ListBean>() {
                @Override
                public void onError(Throwable throwable, TemplateDrug.ListBean data) {
                    if(throwable == null) {
                        templateDrug = data;
                        initEditStatus();
                    }
                    closeProgressBar();
                }
            });
        } else {
            initEditStatus();
        }
    }

    private void initEditStatus() {
        ll_content.setVisibility(View.VISIBLE);
        // The title reads "view" or "add" template, and the right action text is "delete" only in
        // view mode.
        titleBar.setBackTitle(String.format("%s开药模板", isEdit ? "查看" : "添加"));
        titleBar.setRightContent(0, isEdit ? "删除" : "");
        titleBar.getRightText().setTextColor(ContextCompat.getColor(this, R.color.black));
        if(isEdit) {
            et_template_name.setEnabled(false);
            et_template_name.setText(templateDrug.getTemplateName());
            ll_add_illness.setVisibility(View.GONE);
            ll_add_drug.setVisibility(View.GONE);
            mtvNext.setText("分享二维码");
            // A template whose status is not STATUS_NORMAL cannot be shared, so the button is
            // disabled and greyed.
            if(templateDrug.getTemplateStatus() != TemplateDrug.STATUS_NORMAL) {
                mtvNext.setEnabled(false);
                mtvNext.setBackgroundResource(R.drawable.shape_gray_normal_1);
                mtvNext.setTextColor(ContextCompat.getColor(this, R.color.paint_view_color));
            }
        } else {
            // Add mode only: each add button is shown while its list is below its cap.
            isShowAddBtn();
        }
        // From here the fields hold whatever lists templateDrug returns, so later adds and
        // removals act on those lists.
        drugList = templateDrug.getDrugList();
        illnessList = templateDrug.getIllList();
        addDrugAdapter.setEdit(isEdit);
        addDrugAdapter.updateData(drugList);
        illnessListAdapter.updateData(illnessList);
        illnessListAdapter.setEdit(isEdit);
    }


    private void isShowAddBtn() {
        if(illnessList.size() < MAX_ILLNESS) {
            ll_add_illness.setVisibility(View.VISIBLE);
        } else {
            ll_add_illness.setVisibility(View.GONE);
        }
        if(drugList.size() < MAX_DRUG) {
            ll_add_drug.setVisibility(View.VISIBLE);
        } else {
            ll_add_drug.setVisibility(View.GONE);
        }
    }

    private void onAddDrugClick(View view) {
        // Clearing selectDrug makes onDrugAddResultEvent treat the returned drug as new.
        selectDrug = null;
        recipeService.startSearchDrug(2);
    }


    private void onAddIllnessClick(View view) {
        recipeService.toPageByPath("/recipe/view/searchDiagnosis", null);
    }

    private void onNextClick(View view) {
        if(isEdit) {
            showShareDialog();
            return;
        }
        // checkData toasts the first missing field, so only a complete form is sent.
        if(checkData()) {
            addTemplate();
        }
    }


    private void onDrugItemClick(View view, Object object, int position) {
        // Drugs cannot be opened for editing in view mode.
        if(isEdit) {
            return;
        }
        Drug temp = (Drug) object;
        selectDrug = temp;
        recipeService.startEditDrug(temp, 2);
    }

    private void removeIllness(int position) {
        // An out-of-range position removes nothing, but the list and buttons are still refreshed.
        if(illnessList.size() > position) {
            illnessList.remove(position);
        }
        // Refreshes from templateDrug's illness list rather than from the illnessList field.
        illnessListAdapter.updateData(templateDrug.getIllList());
        isShowAddBtn();
    }

    private void showShareDialog() {
        TemplateShareDialog dialog = new TemplateShareDialog(this);
        dialog.setTemplateDrug(templateDrug);
        dialog.show();
    }

    private void showTipDialog() {
        // The actual deletion happens in onDeleteConfirm once a button is chosen.
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "删除模版后，患者扫码不可购买，\n确定要删除吗？", "取消", "确认", this::onDeleteConfirm);
    }

    private void removeDrug(View view) {
        // The delete view's tag must hold the row position as an Integer; a null tag throws
        // NullPointerException on unboxing.
        int index = (int) view.getTag();
        if(drugList.size() > index) {
            drugList.remove(index);
        }
        addDrugAdapter.updateData(drugList);
        isShowAddBtn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugAddResultEvent(DrugAddResultEvent drugHolder) {
        // An empty id means no drug was being edited, so updateDrug can only match the result by
        // its own id or append it.
        String id = selectDrug == null || TextUtils.isEmpty(selectDrug.getDrugId()) ? "" : selectDrug.getDrugId();
        Drug drug = drugHolder.drug;
        updateDrug(drug, id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDiagnosis(IllnessSelectedEvent illnessHolder) {
        Diagnosisillness illness = illnessHolder.illness;
        // Duplicate illness ids are rejected with a toast. The list itself is not capped here;
        // only the add button is hidden at the limit.
        if(isHasAdd(illness.getIllnessId())) {
            toast("该疾病已添加");
        } else {
            illnessList.add(illness);
            illnessListAdapter.updateData(illnessList);
            isShowAddBtn();
        }
    }

    // Replaces the drug with the same id, else the one being edited (id), else appends it
    public void updateDrug(Drug drug, String id) {
        // Example: list [A, B] while editing B. A result with id C matches nothing in the first
        // scan, the second scan finds B at 1, and the list becomes [A, C]. A result with id A
        // replaces A even though B was being edited.
        int index = -1;
        for(int i = 0; i < drugList.size(); i++) {
            if(TextUtils.equals(drugList.get(i).getDrugId(), drug.getDrugId())) {
                index = i;
                break;
            }
        }
        if(index == -1) {
            for(int i = 0; i < drugList.size(); i++) {
                if(TextUtils.equals(drugList.get(i).getDrugId(), id)) {
                    index = i;
                    break;
                }
            }
        }
        if(index != -1) {
            // Removing and then inserting at the same index keeps the drug in its original
            // position.
            drugList.remove(index);
            drugList.add(index, drug);
        } else {
            drugList.add(drug);
        }
        addDrugAdapter.updateData(drugList);
        isShowAddBtn();
    }

    private boolean checkData() {
        // Checks run in the order name, illnesses, drugs; the name and illness ids are written
        // into templateDrug even if a later check fails.
        String templateName = et_template_name.getText().toString();
        if(TextUtils.isEmpty(templateName)) {
            toast("请填写模版名称");
            return false;
        }
        templateDrug.setTemplateName(templateName);
        if(illnessList.size() == 0) {
            toast("请添加疾病");
            return false;
        }
        List<String> idList = new ArrayList<>();
        for(Diagnosisillness illness : templateDrug.getIllList()) {
            idList.add(illness.getIllnessId());
        }
        // Example: illness ids "12" and "34" become "12,34".
        String data = TextUtils.join(",", idList);
        templateDrug.setIllnessId(data);
        if(drugList.size() == 0) {
            toast("请添加药品");
            return false;
        }
        templateDrug.setDrugList(drugList);
        return true;
    }


    private void addTemplate() {
        startProgressBar();
        // The server response is handled by onAddTemplateResult.
        this.templateService.addTemplate(templateDrug, this::onAddTemplateResult);
    }


    private void onAddTemplateResult(Throwable throwable, String data) {
        if(throwable == null) {
            // Reading "templateId" from the response and rerunning initTemplateData switches to
            // view mode and reloads the saved template from the server.
            bizId = JsonParseUtils.getString(data, "templateId");
            initTemplateData();
        }
        closeProgressBar();
    }


    private void onDeleteConfirm(DialogInterface dialog, int which) {
        // Only the BUTTON_NEGATIVE callback deletes; which labelled button reports that is decided
        // by createTwoBtnDialog.
        if(which == DialogInterface.BUTTON_NEGATIVE) {
            templateService.delTemplate(templateDrug.getTemplateId(), this::onDeleteTemplateResult);
        }
    }

    private void onDeleteTemplateResult(Throwable throwable, String data) {
        // On failure the screen stays open with no message.
        if(throwable == null) {
            finish();
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        if(action == TitleBar.TitleAction.RIGHT) {
            showTipDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
