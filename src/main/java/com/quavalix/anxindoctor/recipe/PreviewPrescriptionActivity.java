/*
 * Shows a read-only preview of the patient's draft prescription and submits it once the doctor
 * enters a practice credential sent to their phone. onCreate finds the views, adds the list header
 * and binds listeners. It then loads the recipe stored for the patientId extra before filling in
 * patient details, because those details read both patientId and recipe. Tapping sign opens a
 * dialog built around one reused verify view: its code button starts a 60-second countdown and
 * asks the server for the credential, and its submit button sends the code with the recipe as
 * JSON. On success the recipe is saved with the server-assigned fields, the send screen opens, and
 * FinishEvent closes this screen.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.AppDialog;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.event.FinishEvent;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.adapter.PreviewPrescribeDrugAdapter;
import com.quavalix.anxindoctor.biz.recipe.db.RecipeDaoHelper;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.widgets.XListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处方预览
 */
public class PreviewPrescriptionActivity extends BaseActivity {
    private TextView patientInfoView, timeView, deptView, diagnosisView;
    private XListView listView;
    private PreviewPrescribeDrugAdapter drugAdapter;
    private Button modifyButton, signButton;
    private String patientId;
    private ImageView topImageView;

    /**
     * Rebuilt on every tap of the sign button; the text watcher and the credential callback check
     * it for null because they can run before any dialog exists.
     */
    private AppDialog verifyDialog;
    private String verifyTip;  // 行医凭证提示
    /**
     * Inflated once in isNotHomePage and passed to every dialog shown, so the code field inside
     * keeps its text between dialogs unless it is cleared.
     */
    private View verifyView;
    private Recipe recipe;
    private RecipeDaoHelper recipeDao = new RecipeDaoHelper();
    private EditText verifyEditText;
    private Button verifyButton; // 获取验证码按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_preview_prescription);
        isNotHomePage();
        initHeader();
        bindListeners();
        loadRecipe();
        initConfigDao();
    }

    /**
     * Fills the header from the local patient record; if no patient is found for patientId, the
     * patient, department and diagnosis lines stay as laid out. Sex 0 shows as male and any other
     * value as female.
     */
    private void initConfigDao() {
        Patient patient = new PatientDaoHelper().find(patientId);
        if (patient != null) {
            String birthdayStr = DateUtils.formatAge(patient.getBirth());
            patientInfoView.setText(String.format("患者：%s，%s，%s", patient.getName(), patient.getSex() == 0 ? "男" : "女", birthdayStr));
            // The department comes from the logged-in doctor's record, not from the recipe.
            deptView.setText(String.format("科别：%s", new DoctorDaoHelper().getMe().getDept().getName()));
            diagnosisView.setText(recipe.getDiagnose());
        }
    }

    /**
     * Besides the title bar and buttons, builds the verify view and shows the login id, passed
     * through StringUtils.maskPhone, as the number the credential goes to.
     */
    private void isNotHomePage() {
        titleBar.setHeader("", "开具处方", "", R.drawable.back_icon, 0, 0);
        listView = (XListView) findViewById(R.id.x_list);
        modifyButton = (Button) findViewById(R.id.btn_modify);
        signButton = (Button) findViewById(R.id.btn_sign);
        verifyView = View.inflate(this, R.layout.recipe_verify_layout, null);
        verifyButton = (Button) verifyView.findViewById(R.id.verify_btn);
        verifyEditText = (EditText) verifyView.findViewById(R.id.verify_et);
        TextView tv = (TextView) verifyView.findViewById(R.id.tv_message);
        tv.setText(StringUtils.maskPhone(ConfigDao.getLoginId()));
        verifyTip = "行医凭证将发送到手机";
    }

    /**
     * Handles FinishEvent, which addPrescription posts on success and the send screen's button
     * also posts, by closing this preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    private void initHeader() {
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // drug rows; pull-to-refresh and load-more are turned off because the rows are fixed.
        View view = LayoutInflater.from(this).inflate(R.layout.header_preview_prescription, null);
        listView.addHeaderView(view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        patientInfoView = (TextView) view.findViewById(R.id.tv_patient_info);
        deptView = (TextView) view.findViewById(R.id.tv_dept);
        diagnosisView = (TextView) view.findViewById(R.id.tv_diagnosis);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        topImageView = (ImageView) view.findViewById(R.id.top_iv);
    }

    private void bindListeners() {
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen; nothing in the local recipe store is changed
                // here.
                finish();
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the same verifyView is reused, the code field is cleared on every open,
                // and confirm starts disabled until the watcher sees text.
                verifyDialog = DialogUtil.showDialog(selfRef, verifyTip, "取消", "确认", verifyView, verifyClickListener);
                verifyEditText.setText("");
                verifyDialog.setCancelable(false);
                verifyDialog.setConfirmEnabled(false);
            }
        });
        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including the clearing done when the dialog opens; confirm
                // is enabled only while the field holds at least one character.
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        verifyDialog.setConfirmEnabled(true);
                    } else {
                        verifyDialog.setConfirmEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows 60 at once instead of waiting for the first tick, and keeps the button
                // disabled until the timer's onFinish. The request runs alongside the timer, and a
                // failed request does not stop the countdown.
                verifyButton.setText(getString(R.string.verify_hint, 60));
                verifyButton.setEnabled(false);
                countDownTimer.start();
                requestCredentials();
            }
        });
    }

    /**
     * On failure the open dialog is dismissed; on success the dialog's message changes to say the
     * credential was sent.
     */
    private void requestCredentials() {
        new PostRequest(this, "https://api.clinic.example/home/prescription/getCredentialsForPrescription").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (error != null) {
                    if (verifyDialog != null && verifyDialog.isShowing()) {
                        verifyDialog.dismiss();
                    }
                } else {
                    if (verifyDialog != null) {
                        verifyDialog.setMessage("行医凭证已发送到手机");
                    }
                }
            }
        });
    }

    private DialogInterface.OnClickListener verifyClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the button reported as BUTTON_NEGATIVE submits the entered code and dismisses
            // the dialog; any other button does nothing here.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                addPrescription(verifyEditText.getText().toString());
                dialog.dismiss();
            }
        }
    };

    /**
     * Sends the entered code and the whole recipe as Gson JSON. On success the response's
     * prescriptionId, imageUrl, presNum and createTime are copied onto the recipe, which is saved
     * before deleteData runs for the patient. On error only the loading indicator is dismissed.
     */
    private void addPrescription(String verifyCode) {
        showDefaultLoading();
        PostRequest request = new PostRequest(this, "https://api.clinic.example/home/prescription/addPrescription");
        request.addParam("verifyCode", verifyCode);
        request.addParam("data", new Gson().toJson(recipe));
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                dismissLoading();
                if (error == null) {
                    String prescriptionId = JsonParseUtils.getString(result, "prescriptionId");
                    String imageUrl = JsonParseUtils.getString(result, "imageUrl");
                    String presNum = JsonParseUtils.getString(result, "presNum");
                    long stamp = JsonParseUtils.getLong(result, "createTime");
                    recipe.setCreateTime(stamp);
                    recipe.setPid(patientId);
                    recipe.setPrescriptionId(prescriptionId);
                    recipe.setImageUrl(imageUrl);
                    recipe.setPresNum(presNum);
                    recipeDao.saveRecipe(recipe);
                    recipeDao.deleteData(patientId);
                    // The incoming intent is reused, so its patientId extra travels with the new
                    // id, which the send screen uses to look up the saved recipe.
                    Intent intent = getIntent();
                    intent.putExtra("id", prescriptionId);
                    intent.setClass(selfRef, PreviewPrescriptionSendActivity.class);
                    // FinishEvent closes this preview through onFinishEvent; afterwards the
                    // updated recipe is posted for any other subscribers.
                    eventBus.post(new FinishEvent());
                    startActivityWithAnim(intent);
                    eventBus.post(recipe);
                    showToast("处方审核通过后，将发送给患者");
                }
            }
        });
    }


    /**
     * patientId must be in the launching intent: the recipe is looked up by it, and that recipe's
     * stored drug list fills the adapter.
     */
    private void loadRecipe() {
        patientId = getIntent().getStringExtra("patientId");
        drugAdapter = new PreviewPrescribeDrugAdapter(this);
        listView.setAdapter(drugAdapter);
        recipe = recipeDao.findByPatientId(patientId);
        drugAdapter.updateData(recipe.getDrugListFromDb());
        // The date shown is today's, not the recipe's. The millisecond clock is divided by 1000,
        // so formatTimestamp receives whole seconds, e.g. 1700000000123 becomes 1700000000.
        String current = DateUtils.formatTimestamp(System.currentTimeMillis() / 1000, "yyyy.MM.dd");
        timeView.setText(String.format("处方日期：%s", current));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizing is redone on every focus change, once the window has been measured, using the
        // same fixed ratio each time.
        LayoutUtils.setWidthAndHeightRatio(this, topImageView, 0.1813f, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to verifyButton after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        // Ticks every second for 60 seconds; integer division truncates, so 59400 ms left shows
        // 59.
        @Override
        public void onTick(long millisUntilFinished) {
            verifyButton.setText(getString(R.string.verify_hint, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the normal label and re-enables the button so another credential can be
            // requested.
            verifyButton.setText(R.string.recipe_verify_str);
            verifyButton.setEnabled(true);
        }
    };


}
