/*
 * Shows one doctor suggestion together with the patient's details. onCreate reads the intent
 * extras and injects services, then initData starts two asynchronous loads: one for the suggestion
 * and one for the patient's illness. The suggestion callbacks store the reply in mDocSuggest,
 * reveal the scroll view and fill the doctor, department, date, diagnosis and text views through
 * setData. The illness callback stores mIllnessDes, hands it to HandlePatientIllness and fills the
 * patient line. msgType, read once from the intent, picks the titles and whether the diagnosis row
 * shows.
 */
package com.quavalix.anxindoctor.biz.treat;

import android.content.Intent;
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
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.IllnessDes;

import java.util.List;

@Route(path = "/treat/view/suggestDetail")
public class SuggestDetailActivity extends BaseActivity {

    @BindView(R.id.tv_suggest_name)
    TextView tvSuggestName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_diagnosis)
    LinearLayout llDiagnosis;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @Autowired
    TreatCmdService treatCmdService;
    @Autowired
    ConsultCmdService consultCmdService;
    @Autowired
    MeModule meModule;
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
    private String suggestId;
    private HandlePatientIllness handlePatientIllness;
    private IllnessDes mIllnessDes;
    private DocSuggest mDocSuggest;
    private String treatId;
    /**
     * Overwritten from the intent's "type" extra, which defaults to 6 when absent, so an intent
     * without it opens the suggestion view rather than the referral view.
     */
    private int msgType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_suggest_detail);
        // Must run before initData, because initData branches on msgType and calls the @Autowired
        // services.
        initIntentData();
        initView();
        initData();
    }


    private void getPatientIllnessDetail() {
        treatCmdService.getPatientIllness(treatId, 4, this::onPatientIllnessLoaded);
    }

    private void getTreatNonPrescription() {
        consultCmdService.getChatSuggest(suggestId, this::onNonPrescriptionLoaded);
    }

    private void getTreatTrans() {
        // Sends the same request as getTreatNonPrescription; only the callback differs, and the
        // two callbacks do the same work.
        consultCmdService.getChatSuggest(suggestId, this::onTransSuggestLoaded);
    }

    private void onPatientIllnessLoaded(Throwable e, IllnessDes responseObj) {
        // On error the previous state is kept and the patient line stays unset; the progress bar
        // is left to the suggestion callbacks.
        if (e == null) {
            mIllnessDes = responseObj;
            handlePatientIllness.setPatientIllness(responseObj);
            setPatientInfo();
        }

    }

    private void initData() {
        // Only the suggestion callbacks close the progress bar, so it stays up until the
        // suggestion reply arrives, whether it succeeds or fails.
        startProgressBar();
        // type 6 is a medical-advice suggestion, any other type a referral
        if (msgType == 6) {
            getTreatNonPrescription();
            tvTitle.setText("医嘱建议");
            tvSuggestName.setText("医嘱建议:");
            llDiagnosis.setVisibility(View.VISIBLE);
        } else {
            getTreatTrans();
            tvTitle.setText("转诊建议");
            tvSuggestName.setText("转诊建议");
            llDiagnosis.setVisibility(View.GONE);
        }
        // Sent for either type, because setPatientInfo needs only mIllnessDes and does not depend
        // on the suggestion reply.
        getPatientIllnessDetail();
    }


    private void initIntentData() {
        Intent intent = getIntent();
        suggestId = intent.getStringExtra("biz_id");
        msgType = intent.getIntExtra("type", 6);
        treatId = getIntent().getStringExtra("treatId");
        RouterManager.getInstance().inject(this);

    }

    private void initView() {
        titleBar.setTitle("建议详情");
        // Stays hidden until a suggestion loads without error, so a failed request leaves the
        // content area blank.
        scrollView.setVisibility(View.GONE);
        handlePatientIllness = new HandlePatientIllness(mActivity,findViewById(R.id.layout_illness));
    }

    private void onNonPrescriptionLoaded(Throwable e, DocSuggest responseObj) {
        if (e == null) {
            mDocSuggest = responseObj;
            scrollView.setVisibility(View.VISIBLE);
            setData();
        }
        closeProgressBar();
    }

    private void onTransSuggestLoaded(Throwable e, DocSuggest responseObj) {
        if (e == null) {
            mDocSuggest = responseObj;
            scrollView.setVisibility(View.VISIBLE);
            setData();
        }
        closeProgressBar();
    }

    private void setData() {
        // Guards against a null reply body, since both callbacks pass responseObj through
        // unchecked.
        if (mDocSuggest == null) {
            return;
        }
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        // With no local doctor record, the name view keeps whatever text the layout gives it.
        if (doctor != null) {
            mTvDocName.setText(doctor.getName());
        }
        mTvDept.setText(mDocSuggest.getDeptName());
        mTvDate.setText(DateUtils.formatSecondsAsDate(mDocSuggest.getCt(), "yyyy.MM.dd"));
        // Diagnosis applies only to suggestions; for referrals, initData already hid llDiagnosis
        // and it stays hidden.
        if (msgType == 6) {
            List<IllnessModel> illnessModels = mDocSuggest.getIllnessList();
            StringBuilder illnesses = new StringBuilder();
            if (illnessModels != null && illnessModels.size() > 0) {
                // Joins the illness names with 、 and no trailing separator, so the names A, B, C
                // give A、B、C and a single name gives just that name.
                for (int i = 0; i < illnessModels.size(); i++) {
                    IllnessModel model = illnessModels.get(i);
                    illnesses.append(model.getIllnessName());
                    if (i != illnessModels.size() - 1) {
                        illnesses.append("、");
                    }
                }
            }
            // A null or empty illness list leaves the builder empty, which hides the row even
            // though initData had shown it.
            if (TextUtils.isEmpty(illnesses)) {
                llDiagnosis.setVisibility(View.GONE);
            } else {
                llDiagnosis.setVisibility(View.VISIBLE);
                mTvDiagnosis.setText(illnesses);
            }
        }
        mTvSuggest.setText(mDocSuggest.getSuggestDes());
    }


    private void setPatientInfo() {
        if (mIllnessDes == null) {
            return;
        }
        // The string resource takes name, sex and age in that order; a sex of 0 maps to 男 and any
        // other value to 女, and the age comes from DateUtils.formatAge on the stored timestamp.
        String info = getString(R.string.patient_info_name_sex_age, mIllnessDes.getPatientName(), mIllnessDes.getSex() == 0 ? "男" : "女", DateUtils.formatAge(mIllnessDes.getAgeTimestamp()));
        mTvPatientInfo.setText(info);
    }

}
