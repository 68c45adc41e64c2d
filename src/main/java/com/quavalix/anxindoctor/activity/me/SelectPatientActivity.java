/*
 * Lets the user choose who a notice goes to (all patients, a group or chosen patients) and returns
 * that choice to the caller as type, name and checkIds extras. The starting type and ids come from
 * the launching intent. They set which radio is checked and whether the title bar's right button
 * is enabled. Tapping the all row only updates state until the right button is pressed. A group or
 * patient row opens a picker, and an OK result from it is passed straight back to the caller with
 * the type added. The all-patient hint shows the doctor's patient count once a doctor info request
 * succeeds.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.cmd.ApiRequest;
import com.quavalix.anxindoctor.net.cmd.DoctorInfoRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 选择发送对象：全部患者、指定分组或指定患者
 */
public class SelectPatientActivity extends BaseActivity implements View.OnClickListener, TitleBar.TitleBarListener {
    /**
     * Values of the type extra, both read from the intent and returned.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_PATIENT = 3;
    /**
     * Both pickers share this request code, so onActivityResult relies on selectType, set in
     * onClick, to know which row opened the picker.
     */
    private static final int REQUEST_CHECK = 80;
    private String titleBarText;
    private LinearLayout allPatientLayout;
    private RadioButton allPatientRadio;
    private TextView allPatientHint;
    private LinearLayout selectGroupLayout;
    private RadioButton selectGroupRadio;
    private TextView selectGroupHint;
    private LinearLayout selectPatientLayout;
    private RadioButton selectPatientRadio;
    private TextView selectPatientHint;
    /**
     * Starts from the intent and changes on row clicks; confirmSelection then overrides it with
     * whichever radio is checked.
     */
    private int selectType;
    /**
     * Ids of the kind given by selectType; sent to the pickers and returned, and cleared to empty
     * when the all row is chosen.
     */
    private String checkIds;
    private String patientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.send_notice_add_send_to_activity, R.color.white);
        // Must run first, since initViews uses titleBarText and initSelection uses selectType and
        // checkIds.
        readIntentExtras();
        initViews();
        bindListeners();
        initSelection();
        initConfigDao();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onClick dims this hint before a picker opens; if the picker is cancelled and the all
        // radio is still checked, this puts the highlight back.
        if (allPatientRadio.isChecked()) {
            allPatientHint.setTextColor(getResources().getColor(R.color.text_yellow_color));
        }
    }

    private void initConfigDao() {
        new DoctorInfoRequest(this).execute(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable error, Doctor doctor) {
                // On failure the hint text is left unchanged.
                if (error == null) {
                    isNotHomePage();
                }
            }
        });
    }

    private void isNotHomePage() {
        // Reads the doctor back through DoctorDaoHelper rather than using the callback's doctor
        // argument.
        Doctor doctor = new DoctorDaoHelper().getMe();
        int patientAmount = doctor.getPatientAmount();
        allPatientHint.setText(getString(R.string.check_all_patient, patientAmount));
    }

    private void readIntentExtras() {
        // -1 when absent, which matches no case in showLoadingDialog, so no radio starts checked.
        selectType = getIntent().getIntExtra("type", -1);
        checkIds = getIntent().getStringExtra("checkIds");
        titleBarText = getIntent().getStringExtra("title_bar");
        patientName = getIntent().getStringExtra("name");
    }

    private void initSelection() {
        // Passes the field value, so the group or patient radio is checked only when the intent
        // carried ids.
        showLoadingDialog(checkIds);
        // For example, type 2 with no ids leaves the done button disabled, while type 1 enables it
        // even with no ids.
        if (selectType == TYPE_ALL) {
            titleBar.getRightView().setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(checkIds)) {
                titleBar.getRightView().setEnabled(true);
            } else {
                titleBar.getRightView().setEnabled(false);
            }
        }
    }

    /**
     * Shows no dialog. It syncs the radios and hints to selectType, and a null argument skips the
     * group and patient radio changes so only the all hint is dimmed.
     */
    private void showLoadingDialog(String checkIds) {
        switch (selectType) {
            case TYPE_GROUP:
                if (checkIds != null) {
                    selectGroupHint.setText(getString(R.string.check_group, StringUtil.countIds(checkIds)));
                    allPatientRadio.setChecked(false);
                    selectGroupRadio.setChecked(true);
                    selectPatientRadio.setChecked(false);
                }
                allPatientHint.setTextColor(getResources().getColor(R.color.black_light));
                break;
            case TYPE_ALL:
                allPatientRadio.setChecked(true);
                selectGroupRadio.setChecked(false);
                selectPatientRadio.setChecked(false);
                titleBar.getRightView().setEnabled(true);
                allPatientHint.setTextColor(getResources().getColor(R.color.text_yellow_color));
                // Uses the field, not the parameter. Earlier group or patient ids and the name no
                // longer apply, so they are cleared and returned empty.
                if (!TextUtils.isEmpty(this.checkIds)) {
                    this.checkIds = "";
                    this.patientName = "";
                    selectGroupHint.setText("");
                    selectPatientHint.setText("");
                }
                break;
            case TYPE_PATIENT:
                if (checkIds != null) {
                    selectPatientHint.setText(getString(R.string.check_patient, StringUtil.countIds(checkIds)));
                    allPatientRadio.setChecked(false);
                    selectGroupRadio.setChecked(false);
                    selectPatientRadio.setChecked(true);
                }
                allPatientHint.setTextColor(getResources().getColor(R.color.black_light));
                break;
        }
    }

    private void bindListeners() {
        titleBar.setTitleBarListener(this);
        allPatientLayout.setOnClickListener(this);
        selectGroupLayout.setOnClickListener(this);
        selectPatientLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open with the earlier choice still checked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK) {
            data.putExtra("type", selectType);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }


    private void initViews() {
        // The right text is the done action handled in onTitleBarAction.
        titleBar.init("", titleBarText, "完成", R.drawable.back_icon, 0, 0);

        allPatientLayout = (LinearLayout) findViewById(R.id.all_patient_ll);
        allPatientRadio = (RadioButton) findViewById(R.id.all_patient_rb);
        selectGroupLayout = (LinearLayout) findViewById(R.id.select_group_ll);
        selectGroupRadio = (RadioButton) findViewById(R.id.select_group_rb);
        selectGroupHint = (TextView) findViewById(R.id.select_group_hint_tv);
        selectPatientLayout = (LinearLayout) findViewById(R.id.select_patient_ll);
        selectPatientRadio = (RadioButton) findViewById(R.id.select_patient_rb);
        selectPatientHint = (TextView) findViewById(R.id.select_patient_hint_tv);
        allPatientHint = (TextView) findView(R.id.all_patient_hint_tv);

        // Hints start empty and are filled by showLoadingDialog from the intent's ids.
        selectGroupHint.setText("");
        selectPatientHint.setText("");
    }

    @Override
    public void onTitleBarAction(View v, TitleBar.TitleBarAction action_name) {
        switch (action_name) {
            // Only the right, done action is handled here.
            case RIGHT:
                confirmSelection();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The all row only updates state. The group and patient rows open their picker with
        // checkIds only when its radio is checked, since checkIds then holds ids of that kind.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.all_patient_ll:
                selectType = TYPE_ALL;
                break;
            case R.id.select_group_ll:
                selectType = TYPE_GROUP;
                intent.putExtra("checkIds", selectGroupRadio.isChecked() ? this.checkIds : null);
                intent.setClass(this, CheckGroupActivity.class);
                break;
            case R.id.select_patient_ll:
                selectType = TYPE_PATIENT;
                intent.putExtra("checkIds", selectPatientRadio.isChecked() ? this.checkIds : null);
                intent.setClass(this, CheckPaintsActivity.class);
                break;
        }
        // For the group and patient rows the radios stay as they were until a picker returns OK.
        // The all row is checked at once and any earlier ids are cleared.
        showLoadingDialog((String) null);
        // The all row opens no picker; it waits for the done button.
        if (selectType != TYPE_ALL) {
            startActivityForResultWithAnim(intent, REQUEST_CHECK);
        }
    }

    private void confirmSelection() {
        Intent intent = new Intent();
        // A checked radio overrides selectType. For example, after a cancelled group picker
        // selectType is 2 but the all radio is still checked, so 1 is returned.
        if (allPatientRadio.isChecked()) {
            selectType = TYPE_ALL;
        } else if (selectGroupRadio.isChecked()) {
            selectType = TYPE_GROUP;
        } else if (selectPatientRadio.isChecked()) {
            selectType = TYPE_PATIENT;
        }
        // The name and ids are the intent's values, or empty if the all row was chosen.
        intent.putExtra("type", selectType);
        intent.putExtra("name", this.patientName);
        intent.putExtra("checkIds", this.checkIds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
