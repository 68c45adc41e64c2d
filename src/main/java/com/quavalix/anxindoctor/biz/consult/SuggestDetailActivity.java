/*
 * Shows a doctor's advice record together with the patient's details. onCreate reads bizId and
 * chatId, hides the scroll view and starts two independent requests: the advice by suggestId
 * through ConsultCmdService, and the patient illness by chatId through TreatCmdService. The advice
 * callback reveals the scroll view and fills doctor, department, date, diagnosis and advice text.
 * The illness callback hands its data to HandlePatientIllness and fills the name, sex and age
 * line. The progress bar is tied only to the advice request, and neither callback changes the
 * screen on error.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.util.HandlePatientIllness;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.IllnessDes;

import java.util.List;

@Route(path = "/consult/dao/suggestDetail")
public class SuggestDetailActivity extends BaseActivity {


    @Autowired
    ConsultCmdService consultCmdService;
    @Autowired
    TreatCmdService treatCmdService;
    @Autowired
    MeModule meModule;

    /**
     * suggestId and chatId come from the "bizId" and "chatId" extras and are null when those are
     * absent.
     */
    private String suggestId;
    private String chatId;

    @BindView(R.id.tv_patient_info)
    TextView mTvPatientInfo;
    @BindView(R.id.tv_doc_name)
    TextView mTvDocName;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_diagnosis)
    TextView mTvDiagnosis;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_suggest_name)
    TextView tvSuggestName;
    @BindView(R.id.ll_diagnosis)
    LinearLayout llDiagnosis;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private DocSuggest mDocSuggest;
    private IllnessDes mIllnessDes;
    private HandlePatientIllness handlePatientIllness;


    private void getPatientIllnessDetail() {
        treatCmdService.getPatientIllness(chatId, 3, (throwable, illnessDes) -> onPatientIllnessLoaded(throwable, illnessDes));
    }

    private void getTreatNonPrescription() {
        consultCmdService.getChatSuggest(suggestId, (throwable, suggest) -> onSuggestLoaded(throwable, suggest));
    }

    private void onPatientIllnessLoaded(Throwable throwable, IllnessDes illnessDes) {
        if (throwable == null) {
            mIllnessDes = illnessDes;
            // handlePatientIllness is created in initView, which onCreate runs before initData, so
            // it exists when this callback fires.
            handlePatientIllness.setPatientIllness(illnessDes);
            setPatientInfo();
        }
    }

    private void initData() {
        startProgressBar();
        getTreatNonPrescription();
        // The diagnosis row is shown up front; setData hides it again if the advice lists no
        // illness names.
        llDiagnosis.setVisibility(View.VISIBLE);
        getPatientIllnessDetail();
    }

    private void initIntentData() {
        suggestId = getIntent().getStringExtra("bizId");
        chatId = getIntent().getStringExtra("chatId");
    }

    private void initView() {
        titleBar.setTitle("医嘱建议");
        scrollView.setVisibility(View.GONE);
        handlePatientIllness = new HandlePatientIllness(mActivity, findViewById(R.id.layout_illness));
    }

    private void onSuggestLoaded(Throwable throwable, DocSuggest suggest) {
        if (throwable == null) {
            mDocSuggest = suggest;
            scrollView.setVisibility(View.VISIBLE);
            setData();
        }
        // Closed on both success and failure; the illness request never touches the progress bar.
        closeProgressBar();
    }

    private void setData() {
        if (mDocSuggest == null) {
            return;
        }

        // The doctor name comes from the locally stored doctor, not from the advice record; if
        // none is found, the name view is left unchanged.
        Doctor doc = meModule.getMeDaoService().findDoctor();
        if (doc != null) {
            mTvDocName.setText(doc.getName());
        }
        mTvDept.setText(mDocSuggest.getDeptName());
        mTvDate.setText(DateUtils.formatSecondsAsDate(mDocSuggest.getCt(), "yyyy.MM.dd"));
        List<IllnessModel> illnessList = mDocSuggest.getIllnessList();
        StringBuilder diagnosisStr = new StringBuilder();
        if (illnessList != null && illnessList.size() > 0) {
            int size = illnessList.size();
            // Names are joined with 、 and no separator is added after the last, so [A, B, C] gives
            // A、B、C.
            for (int i = 0; i < size; i++) {
                diagnosisStr.append(illnessList.get(i).getIllnessName());
                if (i != size - 1) {
                    diagnosisStr.append("、");
                }
            }
        }
        // A null or empty list leaves diagnosisStr empty, which hides the diagnosis row.
        if (TextUtils.isEmpty(diagnosisStr)) {
            llDiagnosis.setVisibility(View.GONE);
        } else {
            llDiagnosis.setVisibility(View.VISIBLE);
            mTvDiagnosis.setText(diagnosisStr);
        }

        //医生建议
        mTvSuggest.setText(mDocSuggest.getSuggestDes());
    }

    private void setPatientInfo() {
        if (mIllnessDes == null) {
            return;
        }
        // Sex 0 picks 男 and any other value picks 女; DateUtils.formatAge derives the age from
        // getAgeTimestamp, and the three values fill the patient_info_name_sex_age format string.
        String info = getString(R.string.patient_info_name_sex_age, mIllnessDes.getPatientName(), mIllnessDes.getSex() == 0 ? "男" : "女", DateUtils.formatAge(mIllnessDes.getAgeTimestamp()));
        mTvPatientInfo.setText(info);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_suggest_detail);
        // Order matters: the ids must be read before initData sends them, and initView must create
        // handlePatientIllness before either callback can run.
        initIntentData();
        initView();
        initData();
    }
}
