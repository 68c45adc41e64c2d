/*
 * Shows the signed-in doctor's profile and certification status, with routes to the QR card,
 * certification and editing of skilled field and achievements. onCreate finds the views and wires
 * the fixed rows, then isNotHomePage reads the stored doctor on a background thread, binds it, and
 * asks the server for fresh data. Only the certification status is refreshed from the server
 * reply. authorityStatus is the shared state: each status display updates it, a successful
 * certification return sets it to pending, and it is passed to the certification screen when that
 * opens.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.DoctorInfoRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * My homepage.
 */
public class MyHomepageActivity extends BaseActivity implements View.OnClickListener,
        TitleBar.TitleBarListener {

    /**
     * Request codes given to startActivityForResultWithAnim and matched again in onActivityResult.
     */
    public static final int REQUEST_FIELD = 0;// 擅长领域
    public static final int REQUEST_ACHIEVEMENT = 1;// 成就
    public static final int REQUEST_AUTHORITY = 2;// 认证
    public static final int REQUEST_QRCODE = 3;

    /**
     * Compared against the doctor's authority status in showAuthorityStatus.
     */
    public static final int STATUS_NONE = 0;// 未认证
    public static final int STATUS_PENDING = 1;// 认证中
    public static final int STATUS_DONE = 2;

    public static final int AUTH_NONE = 0;
    public static final int AUTH_PENDING = 1;
    public static final int AUTH_FAILED = 2;

    private Context appContext;

    private View doctorDeptItem;// 科室

    private View doctorTitleItem;// 职称

    private View authorityItem;// 认证item

    private TextView goodAtTextView;// The field text value item.

    private TextView achievementTextView;// 成就

    private View goodAtFieldLayout;// 擅长领域的item

    private View achievementLayout;// 成就item

    /**
     * Latest known certification status, sent to AccreditationActivity as "authority_status".
     */
    private int authorityStatus;

    private View reqLayout;
    private TextView authorityHintView;// 状态
    private View doctorNameItem;
    private View doctorHospitalItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_my_homepage_1, R.color.white);
        appContext = getApplicationContext();
        initConfigDao();
        isNotHomePage();
    }

    /**
     * 控件初始化
     */
    public void initConfigDao() {
        titleBar.setup("", "个人信息", "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);
        reqLayout = findViewById(R.id.req_ll);
        authorityHintView = (TextView) findViewById(R.id.authority_hint_tv);
        doctorNameItem = findViewById(R.id.doctor_name_item);
        doctorHospitalItem = findViewById(R.id.doctor_hospital_item);
        doctorDeptItem = findViewById(R.id.doctor_div_item);
        doctorTitleItem = findViewById(R.id.doctor_title_item);
        authorityItem = findViewById(R.id.doctor_authority_item);
        goodAtFieldLayout = findViewById(R.id.doctor_good_at_field_ly);
        achievementLayout = findViewById(R.id.doctor_achievement_ly);
        goodAtTextView = (TextView) findViewById(R.id.good_at_tv);
        achievementTextView = (TextView) findViewById(R.id.achievement_tv);

        // The certification row gets its listener only from showAuthorityStatus, since whether it
        // is clickable depends on the status.
        reqLayout.setOnClickListener(this);
        goodAtFieldLayout.setOnClickListener(this);
        achievementLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click; the switch picks its target by the clicked view's id.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.req_ll:
                intent.setClass(appContext, QRCodeBusinessCardActivity.class);
                startActivityWithAnim(intent);
                break;
            // Reached only while showAuthorityStatus has attached this listener to the
            // certification row.
            case R.id.doctor_authority_item:
                intent.setClass(appContext, AccreditationActivity.class);
                intent.putExtra("authority_status", authorityStatus);
                startActivityForResultWithAnim(intent, REQUEST_AUTHORITY);
                break;
            // The field and achievement rows open the same GoodFieldActivity; the "activity_name"
            // extra and the returned request code tell them apart.
            case R.id.doctor_good_at_field_ly:
                intent.putExtra("activity_name", "field");
                intent.setClass(appContext, GoodFieldActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_FIELD);
                break;
            case R.id.doctor_achievement_ly:
                intent.putExtra("activity_name", "achievement");
                intent.setClass(appContext, GoodFieldActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_ACHIEVEMENT);
                break;
            default:
                break;
        }
    }

    public void isNotHomePage() {
        // The database read runs in doInBackground, off the main thread; onPostExecute then binds
        // the result on the main thread.
        new AsyncTask() {

            protected Doctor loadLocalDoctor(Void... params) {
                return new DoctorDaoHelper().getMe();
            }

            protected void onDoctorLoaded(Doctor doctor) {
                super.onPostExecute(doctor);
                bindDoctor(doctor);
                authorityStatus = doctor.getAuthority_status();
                // The server request starts only after the local doctor is shown, so the screen
                // shows stored data first and the server's status afterwards.
                new DoctorInfoRequest(selfRef).send(new ApiRequest.ResultCallback<Doctor>() {
                    @Override
                    public void onResult(Throwable error, Doctor doctor) {
                        if (error == null) {
                            // Only the status is taken from the server doctor; name, hospital and
                            // the other rows are not bound again.
                            authorityStatus = doctor.getAuthority_status();
                            showAuthorityStatus(doctor);
                        }
                    }
                });
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return loadLocalDoctor((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object result) {
                onDoctorLoaded((Doctor) result);
            }
        }.execute(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed return changes nothing.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_AUTHORITY) {
                // A finished submission shows as pending at once and the row stops taking clicks,
                // without waiting for the server.
                authorityStatus = STATUS_PENDING;
                authorityHintView.setText("认证中");
                authorityItem.setOnClickListener(null);
            } else {
                // Both remaining request codes return the edited text in the "content" extra.
                String text = data.getStringExtra("content");
                if (requestCode == REQUEST_FIELD) {
                    goodAtTextView.setText(text);
                    goodAtTextView.setVisibility(View.VISIBLE);
                } else if (requestCode == REQUEST_ACHIEVEMENT) {
                    achievementTextView.setVisibility(View.VISIBLE);
                    achievementTextView.setText(text);
                }
            }
        }
    }

    @Override
    public void onTitleBarAction(View action, TitleBar.TitleBarAction title) {
        switch (title) {
            case LEFT:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void bindDoctor(Doctor doctor) {
        setInfoItem(doctorNameItem, R.string.name, doctor.getName(), false);
        // Hospital, department and title are read straight off the doctor, so they must be
        // non-null here.
        setInfoItem(doctorHospitalItem, R.string.hospital, doctor.getHospital().getName(), false);
        setInfoItem(doctorDeptItem, R.string.hospital_department, doctor.getDept().getName(), false);
        // The title row is the last of the group, so it alone passes true to hide its divider.
        setInfoItem(doctorTitleItem, R.string.professional_ranks_and_titles, doctor.getTitle().getName(), true);

        // An empty skilled field or achievement leaves its text view as it was, so hidden text
        // stays hidden.
        if (!StringUtil.isEmpty(doctor.getSkilled_field())) {
            goodAtTextView.setText(doctor.getSkilled_field());
            goodAtTextView.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(doctor.getAchieve())) {
            achievementTextView.setText(doctor.getAchieve());
            achievementTextView.setVisibility(View.VISIBLE);
        }

        // authority status
        showAuthorityStatus(doctor);
    }

    public void showAuthorityStatus(Doctor doctor) {
        // Red by default; only an unexpired certification and the final else branch switch to
        // yellow.
        int resId = R.drawable.round_button_red_pading_bg;
        authorityHintView.setVisibility(View.VISIBLE);
        authorityStatus = doctor.getAuthority_status();
        int learnStatus = doctor.getLearn_status();
        // STATUS_NONE makes the row clickable to start certification; STATUS_PENDING removes the
        // click.
        if (authorityStatus == STATUS_NONE) {
            authorityHintView.setText(R.string.go_to_authority);
            authorityItem.setOnClickListener(this);
            authorityHintView.setBackgroundResource(R.drawable.round_button_red_pading_bg);
        } else if (authorityStatus == STATUS_PENDING) {
            authorityHintView.setText(R.string.authoritying);
            authorityItem.setOnClickListener(null);
            authorityHintView.setBackgroundResource(R.drawable.round_button_red_pading_bg);
        } else if (authorityStatus == STATUS_DONE) {
            // For STATUS_DONE the tip starts as the failure text. Learn status 1 or 2 turns it
            // into the expired text or a yellow label with the end date; 0 or any other learn
            // status keeps the failure text.
            String tip = getString(R.string.authorityFail);
            if (learnStatus == 1 || learnStatus == 2) {
                if (isLearnExpired(doctor)) {
                    tip = "已过期";
                } else {
                    tip = "已认证(" + DateUtils.format(doctor.getLearn_end_date(), "yyyy-MM-dd") + "到期)";
                    resId = R.drawable.round_button_yellow_pading_bg;
                }
            } else if (learnStatus == 0) {
                tip = getString(R.string.authorityFail);
            }
            authorityHintView.setText(tip);
            authorityItem.setOnClickListener(this);
            authorityHintView.setBackgroundResource(resId);
        } else {
            // Any status outside 0 to 2 shows the already-certified text in yellow, with the row
            // left clickable.
            authorityItem.setOnClickListener(this);
            authorityHintView.setText(R.string.already_authority);
            authorityHintView.setBackgroundResource(R.drawable.round_button_yellow_pading_bg);
        }
    }

    private boolean isLearnExpired(Doctor doctor) {
        // Compares against the server's time rather than the device clock; an end equal to that
        // time already counts as expired, so end 500 against server time 500 returns true.
        return doctor.getLearn_end_date() <= doctor.getServer_time();
    }

    /**
     * Fills a row's label and value; hiddenLine only ever hides the divider and never shows it
     * again.
     */
    private void setInfoItem(View itemView, int leftHint, String value, boolean hiddenLine) {
        TextView nameItem = (TextView) itemView.findViewById(R.id.name_item);
        TextView valueItem = (TextView) itemView.findViewById(R.id.value_item);
        View line = itemView.findViewById(R.id.line);

        nameItem.setText(leftHint);
        valueItem.setText(value);

        if (hiddenLine) {
            line.setVisibility(View.GONE);
        }
    }
}
