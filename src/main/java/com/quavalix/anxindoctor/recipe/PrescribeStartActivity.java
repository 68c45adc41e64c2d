/*
 * Opening screen for writing a prescription. It shows the patient's card and a tips panel, with a
 * button that continues to diagnosis editing. loadPatientInfo reads patientId from the intent and
 * fills the views from PatientDaoHelper. The button forwards this same intent, patientId included,
 * to PrescribeEditDiagnoseActivity. A FinishEvent closes this screen, as it does the following
 * screens.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.FinishEvent;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescribeStartActivity extends BaseActivity {

    private TextView patientNameTv;
    private ImageView userIconIv;
    private ImageView sexIv;
    private TextView patientOtherTv;
    private TextView patientMemberTv;
    private TextView recipeDesTv;
    private Button editDiagnoseButton;
    private ImageView topImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_prescribe_start);
        initExtras();
        initViews();

        // Must run after initViews, because it writes into the views that method looks up.
        loadPatientInfo();
        bindListeners();
    }


    private void bindListeners() {
        editDiagnoseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing this screen's intent passes the patientId extra on to the diagnosis
                // screen.
                Intent intent = getIntent();
                intent.setClass(selfRef, PrescribeEditDiagnoseActivity.class);
                startActivityWithAnim(intent);
            }
        });
    }


    private void loadPatientInfo() {
        String patientId = getIntent().getStringExtra("patientId");
        Patient patient = new PatientDaoHelper().find(patientId);
        // An unknown patientId leaves the patient views as the layout defines them.
        if (patient != null) {
            ImageUtils.loadCircleIcon(this, patient.getIcon(), userIconIv);
            patientNameTv.setText(patient.getName());
            String birthday = DateUtils.formatAge(patient.getBirth());
            patientOtherTv.setText(birthday);
            CallSetUtils.showPatientLevel((ImageView) findView(R.id.patient_level_iv),patient);
            // A sex value of 0 shows the man icon; any other value shows the women icon.
            sexIv.setImageResource(patient.getSex() == 0 ? R.drawable.man_icon : R.drawable.women_icon);
            // An empty relation description clears the text rather than leaving the layout's
            // default.
            if (TextUtils.isEmpty(patient.getRelationDes())){
                patientMemberTv.setText("");
            }else {
                patientMemberTv.setText(patient.getRelationDes());
            }
        }
    }

    private void initExtras() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        // A single posted FinishEvent closes this screen along with the other prescription screens
        // subscribed to it.
        finish();
    }

    private void initViews() {
        titleBar.setLeftIconTitle("开具处方", R.drawable.back_icon);
        patientNameTv = (TextView) findViewById(R.id.patient_name_tv);
        sexIv = (ImageView) findViewById(R.id.sex_iv);
        patientOtherTv = (TextView) findViewById(R.id.patient_other_tv);
        patientMemberTv = (TextView) findViewById(R.id.text_patient_member);
        userIconIv = (ImageView) findViewById(R.id.user_icon_iv);
        recipeDesTv = (TextView) findViewById(R.id.recipe_des_tv);
        editDiagnoseButton = (Button) findViewById(R.id.edit_diagnose_bt);
        topImage = (ImageView) findView(R.id.top_iv);
        TextView list_top_title_tv = (TextView) findViewById(R.id.list_top_title_tv);
        // The shared list header is reused here as the tips heading.
        list_top_title_tv.setText("温馨提示");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain or loss, so LayoutUtils reapplies the top image's size with the
        // same ratio as the other prescription screens.
        LayoutUtils.setWidthAndHeightRatio(this, topImage, 0.1813f, 0);
    }
}
