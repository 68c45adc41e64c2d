/*
 * Shows an account-exception screen whose exits are handed to the LoginService found by path.
 * onCreate attaches the activity, each onResume asks the service to re-check the doctor's status,
 * and both back press and finishWithAnimation call loginService.finishActivity instead of the
 * default finish.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/view/exception")
public class ExceptionDoctorActivity extends BaseActivity {

    private LoginService loginService;

    private void initData() {
        loginService = (LoginService) RouterManager.getInstance().getByPath("/login/service");
        loginService.attachActivity(this);
    }

    @Override
    public void finishWithAnimation() {
        loginService.finishActivity();
    }

    @Override
    public void onBackPressed() {
        loginService.finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.exception_doctor_activity, R.color.activity_default_bg);
        titleBar.setHeader("", getString(R.string.account_exception), "", R.drawable.back_icon, 0, 0);
        // Must run in onCreate, because onResume and the exit overrides dereference loginService.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginService.checkDoctorStatus();
    }
}
