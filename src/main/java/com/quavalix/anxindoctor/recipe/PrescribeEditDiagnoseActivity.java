/*
 * Lets the doctor pick a diagnosis for a patient's recipe while showing the patient's card.
 * onCreate reads patientId from the intent, fills the patient views from PatientDaoHelper, then
 * loads the recipe for that patient and shows its stored diagnosis or a prompt. Tapping the
 * diagnosis row opens SearchDiagnosisActivity, whose choice comes back as a DiagnosisSelectedEvent
 * or an IllnessSelectedEvent and is written into the recipe in memory. The bottom button saves the
 * recipe and forwards the same intent to PrescribeAddDrugListActivity, but only when a diagnosis
 * is set. A FinishEvent closes the screen.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.DiagnosisSelectedEvent;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.biz.recipe.SearchDiagnosisActivity;
import com.quavalix.anxindoctor.event.FinishEvent;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.biz.recipe.db.RecipeDaoHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescribeEditDiagnoseActivity extends BaseActivity {

    private TextView patientNameTv;
    private ImageView userIconIv;
    private ImageView sexIv;
    private TextView patientOtherTv;
    private TextView patientMemberTv;
    private TextView recipeDesTv;
    private RelativeLayout diagnosisRl;
    private TextView diagnosisTv;
    private String patientId;
    private Button button;
    private ImageView topImage;
    private Recipe recipe;
    private RecipeDaoHelper recipeManager = new RecipeDaoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_prescribe_edit_diagnose);
        // Must run first, because loadPatientInfo and getRecipe both key on patientId.
        initExtras();
        initViews();
        loadPatientInfo();
        bindListeners();
        // Loading the recipe after the listeners are bound works because the listeners only read
        // it when clicked.
        recipe = recipeManager.getRecipe(patientId);
        if (TextUtils.isEmpty(recipe.getDiagnose())) {
            diagnosisTv.setText("请选择");
        } else {
            diagnosisTv.setText(recipe.getDiagnose());
        }
        // Ties the recipe to this patient in memory; it is stored only when the button saves it.
        recipe.setPid(patientId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDiagnosis(DiagnosisSelectedEvent event) {
        // A null event or null diagnosis is ignored, leaving both the recipe and the label
        // unchanged.
        if (event != null && event.diagnosis != null) {
            recipe.setDiagnose(event.diagnosis.getName());
            // The illness number is stored next to the name, so the saved recipe carries both.
            recipe.setIllnessId(event.diagnosis.getIllnessNO());
            diagnosisTv.setText(event.diagnosis.getName());
        }
    }

    /** The diagnosis screen of the live layer answers with an IllnessSelectedEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIllness(IllnessSelectedEvent holder) {
        if (holder != null) {
            // Wrapping the illness in a DiagnosisSelectedEvent sends both event types down one
            // code path.
            onReceiveDiagnosis(new DiagnosisSelectedEvent(holder.illness));
        }
    }

    private void bindListeners() {
        diagnosisRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh intent carries no extras; the chosen diagnosis comes back through the
                // event bus, not an activity result.
                Intent intent = new Intent(PrescribeEditDiagnoseActivity.this, SearchDiagnosisActivity.class);
                startActivityWithAnim(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty diagnosis blocks moving on and shows a prompt to choose a diagnosis
                // result.
                if (!TextUtils.isEmpty(recipe.getDiagnose())) {
                    // The recipe is saved before the next screen starts, because that screen loads
                    // the recipe again by patientId and needs the diagnosis already stored.
                    recipeManager.saveRecipe(recipe);
                    Intent intent = getIntent();
                    intent.setClass(selfRef, PrescribeAddDrugListActivity.class);
                    startActivityWithAnim(intent);
                } else {
                    showToast("请选择诊断结果");
                }
            }
        });
    }


    private void loadPatientInfo() {
        Patient patient = new PatientDaoHelper().find(patientId);
        // An unknown patientId leaves the patient views as the layout defines them.
        if (patient != null) {
            ImageUtils.loadCircleIcon(this, patient.getIcon(), userIconIv);
            patientNameTv.setText(patient.getName());
            String birthday = DateUtils.formatAge(patient.getBirth());
            patientOtherTv.setText(birthday);
            CallSetUtils.showPatientLevel((ImageView) findView(R.id.patient_level_iv),patient);
            // A sex value of 0 shows the man icon; any other value shows the women icon.
            sexIv.setImageResource(patient.getSex() == 0? R.drawable.man_icon:R.drawable.women_icon);
            // An empty relation description clears the text, so no leftover value stays visible.
            if (TextUtils.isEmpty(patient.getRelationDes())){
                patientMemberTv.setText("");
            }else {
                patientMemberTv.setText(patient.getRelationDes());
            }
        }
    }

    private void initExtras() {
        patientId = getIntent().getStringExtra("patientId");
    }

    private void initViews() {
        titleBar.setLeftIconTitle("开具处方", R.drawable.back_icon);
        patientNameTv = (TextView) findViewById(R.id.patient_name_tv);
        sexIv = (ImageView) findViewById(R.id.sex_iv);
        patientOtherTv = (TextView) findViewById(R.id.patient_other_tv);
        patientMemberTv = (TextView) findViewById(R.id.text_patient_member);
        userIconIv = (ImageView) findViewById(R.id.user_icon_iv);
        recipeDesTv = (TextView) findViewById(R.id.recipe_des_tv);
        button = (Button) findViewById(R.id.button_bt);
        topImage = (ImageView) findView(R.id.top_iv);
        diagnosisTv = (TextView) findViewById(R.id.tv_diagnosis);
        diagnosisRl = (RelativeLayout) findViewById(R.id.diagnosis_rl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LayoutUtils.setWidthAndHeightRatio(this, topImage, 0.1813f, 0);
    }
}
