/*
 * Edits the electronic medical record of a consultation. onCreate reads bizId and the case id from
 * the intent, builds the views, then asks ConsultModule for the existing case, and the form stays
 * hidden until the callback fills it. Diagnoses arrive from the search page as
 * IllnessSelectedEvent, are de-duplicated by illness id, and the add entry is hidden once five are
 * listed. Next checks the fields in a fixed order while filling the shared medicalEdit, then posts
 * it as JSON. On success the screen broadcasts the change, opens the case detail, finishes and
 * posts a HealthRecordChangedEvent.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.quavalix.anxindoctor.biz.template.adapter.TemplateIllnessListAdapter;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.event.HealthRecordChangedEvent;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.EditTextScrollTouchListener;
import com.quavalix.anxindoctor.vo.MedicalCase;
import com.quavalix.anxindoctor.vo.MedicalEdit;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加疾病记录
 */

@Route(path = "/consult/view/addIllnessCase")
public class AddIllnessCaseActivity extends BaseActivity {

    /**
     * Compared with illnessList.size(): at five or more items the add row is hidden, below five it
     * is shown.
     */
    private static int MAX_ILLNESS = 5;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_chiefComplaint)
    EditText etChiefComplaint;
    @BindView(R.id.et_presentHistory)
    EditText etPresentHistory;
    @BindView(R.id.et_pastHistory)
    EditText etPastHistory;
    @BindView(R.id.et_assistantCheck)
    EditText etAssistantCheck;
    @BindView(R.id.recycleView)
    SuperRecyclerView recycleView;
    @BindView(R.id.ll_add_illness)
    LinearLayout llAddIllness;
    @BindView(R.id.et_docOpinions)
    EditText etDocOpinions;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Taken from the "bizId" extra, copied into medicalEdit and sent as "chatId" in the update
     * broadcast.
     */
    private String bizId;
    /**
     * Starts as the "id" extra and is replaced by the id the server returns after a save, so the
     * detail page opens the saved case.
     */
    private String illnessCaseId;

    private MedicalCase medicalCase;
    /**
     * Request body, filled step by step by initData and verifyData and then serialized whole in
     * updateSickRecord.
     */
    private MedicalEdit medicalEdit = new MedicalEdit();
    private TemplateIllnessListAdapter illnessListAdapter;
    /**
     * Reassigned in initData to the list held by the loaded MedicalCase, so later additions and
     * removals change that list object.
     */
    private List<Diagnosisillness> illnessList = new ArrayList<>();
    /**
     * Null until the ARouter injector has run, so every call through these services depends on
     * that injection.
     */
    @Autowired
    CommonService commonService;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    ConsultModule consultModule;
    @BindView(R.id.ll_content)
    View ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_illness_case_avtivity, R.color.white);
        initIntentData();
        initView();
        initListener();
        getMedicalRecord();
    }

    private void initIntentData() {
        bizId = getIntent().getStringExtra("bizId");
        illnessCaseId = getIntent().getStringExtra("id");

    }

    private void initListener() {
        llAddIllness.setOnClickListener(this::onAddIllnessClick);
        // Each multi-line field gets its own scroll touch listener, bound to that field.
        etDocOpinions.setOnTouchListener(new EditTextScrollTouchListener(etDocOpinions));
        etAssistantCheck.setOnTouchListener(new EditTextScrollTouchListener(etAssistantCheck));
        etChiefComplaint.setOnTouchListener(new EditTextScrollTouchListener(etChiefComplaint));
        etPastHistory.setOnTouchListener(new EditTextScrollTouchListener(etPastHistory));
        etPresentHistory.setOnTouchListener(new EditTextScrollTouchListener(etPresentHistory));
        tvNext.setOnClickListener(this::onNextClick);
    }

    private void initView() {
        // If the record callback delivers null, initData skips everything and the form stays
        // hidden.
        ll_content.setVisibility(View.GONE);
        titleBar.setTitle("电子病历");
        AppUtils.setupRecyclerView(recycleView, false, false);
        recycleView.setNestedScrollingEnabled(false);
        illnessListAdapter = new TemplateIllnessListAdapter(mActivity);
        // The adapter reports the tapped item's position, which removeIllness uses as an index
        // into illnessList.
        illnessListAdapter.setDeleteItemCB(this::removeIllness);
        recycleView.setAdapter(illnessListAdapter);
    }

    /**
     * 跳转到搜索疾病页面
     */
    private void onAddIllnessClick(View view) {
        commonService.toPageByPath("/recipe/view/searchDiagnosis", null);
    }

    private void onNextClick(View view) {
        if (verifyData()) {
            updateSickRecord();
        }
    }

    /**
     * 删除疾病
     */
    private void removeIllness(int position) {
        // A position beyond the list removes nothing, but the adapter is still refreshed and the
        // add row is checked again.
        if (illnessList.size() > position) {
            illnessList.remove(position);
        }
        illnessListAdapter.updateData(illnessList);
        isShowAddBtn();
    }

    /**
     * 是否显示添加疾病按钮
     */
    private void isShowAddBtn() {
        if (illnessList.size() < MAX_ILLNESS) {
            llAddIllness.setVisibility(View.VISIBLE);
        } else {
            llAddIllness.setVisibility(View.GONE);
        }
    }

    /**
     * 疾病是否存在
     */
    private boolean isHasAdd(String illnessId) {
        // The loop checks every item without stopping early. With ids ["12","34"], "34" returns
        // true and "56" returns false.
        if (illnessList.size() == 0) {
            return false;
        }
        boolean isHasAdd = false;
        for (Diagnosisillness illness : illnessList) {
            if (TextUtils.equals(illness.getIllnessId(), illnessId)) {
                isHasAdd = true;
            }
        }
        return isHasAdd;
    }

    /**
     * 更新病历
     */
    private void updateSickRecord() {
        startProgressBar();
        // The whole medicalEdit is sent as one JSON string in the "data" parameter.
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.recordSaveRecord);
        request.put("data", JsonUtils.newGson().toJson(medicalEdit));
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String body) {
                closeProgressBar();
                // On failure only the progress bar closes, and the user stays on the form with the
                // input kept.
                if (throwable == null) {
                    toast("保存成功");
                    illnessCaseId = JsonParseUtils.getString(body, "illnessCaseId");
                    finishAndSendBroadcast();
                }
            }
        });
    }

    private void finishAndSendBroadcast() {
        // Order: local broadcast carrying the chat id, open the case detail, finish, then post the
        // EventBus event.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
        manager.sendBroadcast(new Intent(BroadcastActions.illnessCaseUpdated).putExtra("chatId", bizId));
        consultModule.getConsultService().startIllnessDetail(illnessCaseId);
        finish();
        bus.post(new HealthRecordChangedEvent(true));
    }

    /**
     * 校验数据
     */
    private boolean verifyData() {
        // The illness ids are written before any check, so even a failed validation updates them.
        // The checks then run from the chief complaint down to the doctor's opinions, and the
        // first failure shows a toast and stops, leaving the later fields as they were.
        medicalEdit.setIllnessIds(getIllnessId());
        if (isEmpty(etChiefComplaint)) {
            return false;
        }
        medicalEdit.setChiefComplaint(etChiefComplaint.getText().toString());
        if (isEmpty(etPresentHistory)) {
            return false;
        }
        medicalEdit.setPresentHistory(etPresentHistory.getText().toString());
        if (isEmpty(etPastHistory)) {
            return false;
        }
        medicalEdit.setPastHistory(etPastHistory.getText().toString());
        if (isEmpty(etAssistantCheck)) {
            return false;
        }
        medicalEdit.setAssistantCheck(etAssistantCheck.getText().toString());
        if (TextUtils.isEmpty(getIllnessId())) {
            toast("请添加诊断");
            return false;
        }
        if (isEmpty(etDocOpinions)) {
            return false;
        }
        medicalEdit.setDocOpinions(etDocOpinions.getText().toString());
        return true;
    }

    private boolean isEmpty(EditText editText) {
        // The field's hint becomes the toast text, so every field checked here needs a hint.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            toast(editText.getHint().toString());
            return true;
        }
        return false;
    }

    /**
     * 接收搜索疾病回传数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDiagnosis(IllnessSelectedEvent holder) {
        // An illness whose id is already listed is rejected with a toast. Otherwise it is
        // appended, the list is redrawn and the add row is checked again.
        Diagnosisillness diagnosisillness = holder.illness;
        if (isHasAdd(diagnosisillness.getIllnessId())) {
            toast("该疾病已添加");
            return;
        }
        illnessList.add(diagnosisillness);
        illnessListAdapter.updateData(illnessList);
        isShowAddBtn();
    }

    /**
     * 获取疾病id
     */
    private String getIllnessId() {
        // Ids are joined with commas, so ["12","34"] gives "12,34". An empty list gives "", which
        // verifyData treats as no diagnosis.
        String illnessIds = "";
        if (illnessList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (Diagnosisillness diagnosis : illnessList) {
                idList.add(diagnosis.getIllnessId());
            }
            illnessIds = TextUtils.join(",", idList);
        }
        return illnessIds;
    }

    /**
     * 获取电子病历
     */
    private void getMedicalRecord() {
        startProgressBar();
        consultModule.getConsultCmdService().getMedicalCaseDetail(bizId, illnessCaseId, this::onMedicalRecordLoaded);
    }

    private void onMedicalRecordLoaded(MedicalCase medicalCase) {
        initData(medicalCase);
        // The progress bar closes only after the fields are filled, even when the record is null.
        closeProgressBar();
    }

    private void initData(MedicalCase medicalCase) {
        if (medicalCase != null) {
            this.medicalCase = medicalCase;
            tvName.setText(medicalCase.getPatientName());
            // Sex code 1 shows as female and any other value as male.
            tvSex.setText(medicalCase.getSex() == 1 ? "女" : "男");
            tvAge.setText(DateUtils.formatAgeFromMillis(medicalCase.getAgeTimestamp()));
            tvDept.setText(medicalCase.getDeptName());
            tvTime.setText(DateUtils.formatTimestamp(medicalCase.getCt(), "yyyy.MM.dd"));
            List<Diagnosisillness> illnessList = this.medicalCase.getIllnessList();
            this.illnessList = illnessList;
            illnessListAdapter.updateData(illnessList);
            isShowAddBtn();
            etDocOpinions.setText(this.medicalCase.getDocOpinions());
            medicalEdit.setDocOpinions(this.medicalCase.getDocOpinions());
            // The intent's ids go into the saved payload only here, once a record has loaded.
            medicalEdit.setBizId(bizId);
            medicalEdit.setIllnessCaseId(illnessCaseId);
            ll_content.setVisibility(View.VISIBLE);
        }
    }
}
