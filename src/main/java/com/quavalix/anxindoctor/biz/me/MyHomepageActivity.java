/*
 * Shows the doctor's profile: name, hospital, department and title rows, skilled-field and
 * achievement texts, and an authority status line. onCreate gets meModule by router path, finds
 * the views and wires clicks, then initData reads the stored doctor off the main thread, fills the
 * rows, and asks the server for fresh doctor info to update the authority line. Clicks on the
 * field, achievement, QR and authority rows open other pages through meModule's service; when a
 * HomepageInfoChangedEvent arrives the affected text is updated and initData runs again.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.HomepageInfoChangedEvent;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/me/view/info")
public class MyHomepageActivity extends BaseActivity implements View.OnClickListener, TitleBar.TitleActionListener {

    private View req_ll;
    private View doctorName, doctorHospital, doctorAuthority, doctorDiv, doctorField, doctorTitle, doctorAchievement;
    private Context context;
    /**
     * Authority state from the doctor record; 0, 1 and 2 pick specific hints in
     * initAuthorityStatus, and any other value shows R.string.already_authority.
     */
    private int authority_status;
    private View good_at_edit_tv, achievement_edit_tv;
    private TextView authority_hint_tv;
    private TextView fieldValue, achievementValue;
    private MeModule meModule;


    /**
     * Runs on the main thread from onPostExecute. Skilled field and achievement each either show
     * their value and hide their edit prompt, or, when blank, show the prompt and leave the value
     * view's visibility unchanged.
     */
    private void initActionItems(Doctor doctor) {
        setActionItem(doctorName, R.string.name, doctor.getName(), false);
        setActionItem(doctorHospital, R.string.hospital, doctor.getHospital().getName(), false);
        setActionItem(doctorDiv, R.string.hospital_department, doctor.getDept().getName(), false);
        setActionItem(doctorTitle, R.string.professional_ranks_and_titles, doctor.getTitle().getName(), true);
        if (!StringUtils.isBlankOrNullText(doctor.getSkilled_field())) {
            fieldValue.setText(doctor.getSkilled_field());
            fieldValue.setVisibility(View.VISIBLE);
            good_at_edit_tv.setVisibility(View.GONE);
        } else {
            good_at_edit_tv.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isBlankOrNullText(doctor.getAchieve())) {
            achievementValue.setText(doctor.getAchieve());
            achievementValue.setVisibility(View.VISIBLE);
            achievement_edit_tv.setVisibility(View.GONE);
        } else {
            achievement_edit_tv.setVisibility(View.VISIBLE);
        }
        initAuthorityStatus(doctor);
    }

    private void initIntentData() {
        // Must run before initData, which calls meModule's services; the cast throws if the path
        // maps to another type.
        meModule = (MeModule) RouterManager.getInstance().getByPath("/me/module");
    }

    /**
     * Looks up name_item, value_item and line inside the given row view; passing true for
     * showDivider hides line, false leaves it as laid out.
     */
    private void setActionItem(View itemView, int name, String value, boolean showDivider) {
        TextView nameItem = itemView.findViewById(R.id.name_item);
        TextView valueItem = itemView.findViewById(R.id.value_item);
        View line = itemView.findViewById(R.id.line);
        nameItem.setText(name);
        valueItem.setText(value);
        if (showDivider) {
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void doTitleAction(View source, TitleBar.TitleAction titleAction) {
        switch (titleAction) {
            case LEFT:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread. Code 0 sets the skilled field, 1 the achievement, and 2 marks
     * authority as pending (status 1); other codes change nothing before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void infoDataChange(HomepageInfoChangedEvent msg) {
        switch (msg.code) {
            case 0:
                fieldValue.setText(msg.message);
                fieldValue.setVisibility(View.VISIBLE);
                break;
            case 1:
                achievementValue.setVisibility(View.VISIBLE);
                achievementValue.setText(msg.message);
                break;
            case 2:
                authority_status = 1;
                authority_hint_tv.setText("认证中");
                break;
        }
        // Reloads from the stored doctor and the server afterwards; a non-blank stored value
        // overwrites the text just set.
        initData();
    }

    public void initAuthorityStatus(Doctor doctor) {
        // The authority row becomes clickable only once this first runs, after data loads.
        doctorAuthority.setOnClickListener(this);
        authority_hint_tv.setVisibility(View.VISIBLE);
        authority_status = doctor.getAuthority_status();
        int type = doctor.getLearn_status();
        String status = "已认证";
        // Example: status 2 with learn_status 1 or 2 and the time not past shows the status text
        // with the learn end date as yyyy-MM-dd in parentheses; if the time is past, it shows the
        // expired text; with learn_status 0 or any other value, it shows the fail text.
        if (authority_status == 0) {
            authority_hint_tv.setText(R.string.go_to_authority);
        } else if (authority_status == 1) {
            authority_hint_tv.setText(R.string.authoritying);
        } else if (authority_status == 2) {
            String message = getString(R.string.authorityFail);
            if (type == 1 || type == 2) {
                if (doctor.isTimePast()) {
                    message = "已过期";
                } else {
                    message = status + "(" + DateUtils.formatSecondsAsDate(doctor.getLearn_end_date(), "yyyy-MM-dd") + "到期)";
                }
            } else if (type == 0) {
                message = getString(R.string.authorityFail);
            }
            authority_hint_tv.setText(message);
        } else {
            authority_hint_tv.setText(R.string.already_authority);
        }
    }

    public void initData() {
        new AsyncTask<Void, Void, Doctor>() {
            @Override
            protected Doctor doInBackground(Void... params) {
                // Runs on a background thread; the result is handed to onPostExecute on the main
                // thread.
                return meModule.getMeDaoService().findDoctor();
            }

            @Override
            protected void onPostExecute(Doctor doctor) {
                super.onPostExecute(doctor);
                initActionItems(doctor);
                authority_status = doctor.getAuthority_status();
                // Local data is shown first, then the server reply overwrites authority_status and
                // the hint; on error the local values stay.
                meModule.getMeService().getDoctorInfo((e, res) -> handleAuthorityResult(e, res));

            }

            private void handleAuthorityResult(Throwable e, Doctor res) {
                if (e == null) {
                    authority_status = res.getAuthority_status();
                    initAuthorityStatus(res);
                }
            }
        }.execute();
    }

    public void initVariables() {
        titleBar.setBackTitle("个人信息");
        titleBar.setTitleActionListener(this);
        req_ll = findViewById(R.id.req_ll);

        authority_hint_tv = (TextView) findViewById(R.id.authority_hint_tv);
        doctorName = findViewById(R.id.doctor_name_item);
        doctorHospital = findViewById(R.id.doctor_hospital_item);
        doctorDiv = findViewById(R.id.doctor_div_item);
        doctorTitle = findViewById(R.id.doctor_title_item);
        doctorAuthority = findViewById(R.id.doctor_authority_item);
        doctorField = findViewById(R.id.doctor_good_at_field_ly);
        doctorAchievement = findViewById(R.id.doctor_achievement_ly);
        fieldValue = (TextView) findViewById(R.id.good_at_tv);
        achievementValue = (TextView) findViewById(R.id.achievement_tv);
        // Edit prompts for skilled field and achievement, shown in place of empty values.
        good_at_edit_tv = (TextView) findViewById(R.id.good_at_edit_tv);
        achievement_edit_tv = (TextView) findViewById(R.id.achievement_edit_tv);

        req_ll.setOnClickListener(this);
        doctorField.setOnClickListener(this);
        doctorAchievement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.doctor_good_at_field_ly:
                // The same startGoodField call serves both rows; the flag is true for the
                // skilled-field row and false for the achievement row.
                meModule.getMeService().startGoodField(true);
                break;
            case R.id.doctor_achievement_ly:
                meModule.getMeService().startGoodField(false);
                break;
            case R.id.req_ll:
                meModule.getMeService().startQRCode();
                break;
            case R.id.doctor_authority_item:
                meModule.getMeService().startCertificate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_my_homepage_1, R.color.white);
        // Order matters: meModule and the views must exist before initData uses them.
        initIntentData();
        initVariables();
        initData();
    }
}
