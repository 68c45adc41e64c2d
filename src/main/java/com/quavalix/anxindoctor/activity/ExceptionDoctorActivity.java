/*
 * Screen for doctors whose audit status is 4. Each time it resumes, the status is fetched again
 * and, if it changed, the matching screen opens. Leaving by back or finishWithAnimation resets the
 * app instead.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;

import com.quavalix.anxindoctor.R;

/**
 * 说明：账号异常的医生页面
 */
public class ExceptionDoctorActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.exception_doctor_activity, R.color.activity_default_bg);
        titleBar.setTitleContent("", getString(R.string.account_exception), "", R.drawable.back_icon, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAuditChange();
    }

    @Override
    public void onBackPressed() {
        resetApp();
    }

    @Override
    public void finishWithAnimation() {
        resetApp();
    }
}
