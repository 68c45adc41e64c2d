/*
 * Signs a doctor in with phone and password. The text watchers copy each field into phone or
 * password and enable the login button once both are non-empty. doLogin re-checks both formats
 * with PasswordUtils before sending LoginRequest. A registration result either jumps straight to
 * EditUserInfoActivity or prefills the returned mobile. Leaving takes two back presses within 2
 * seconds, tracked by exitPending and reset by a TimerTask on exitTimer.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.LoginRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.event.NetErrorEvent;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.view.ContentEditView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseLoginActivity {
    /**
     * RESULT_LOGIN is compared with the result code coming back from the register screen.
     */
    public static final int REQUEST_REGISTER = 151;
    public static final int RESULT_LOGIN = 152;

    private String tag = LoginActivity.class.getSimpleName();

    private TextView registerView;
    private Button loginButton;

    private ContentEditView phoneField;
    private ContentEditView passwordField;

    private String phone;
    private String password;
    private ExitResetTask exitTask;
    private Timer exitTimer = new Timer();
    private boolean exitPending;

    /**
     * onTextChanged stores the raw text; isValid supplies the format rule the field uses, here
     * PasswordUtils.isValidPhone.
     */
    private ContentEditView.TextChangeListener phoneWatcher = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            phone = s.toString();
            updateLoginButtonState();
        }

        @Override
        public boolean isValid(String value) {
            return PasswordUtils.isValidPhone(value);
        }
    };
    private ContentEditView.TextChangeListener passwordWatcher = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            password = s.toString();
            updateLoginButtonState();
        }

        @Override
        public boolean isValid(String value) {
            return PasswordUtils.isValidPassword(value);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.login_activity_1, R.color.white);
        initViews();
        initListeners();
        // Clears the app-wide login-check flag on entry to this screen.
        AnXinDoctorApp.getInstance().setLoginCheck(false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetErrorEvent event) {
        // Events with no message, and events with code 401, are dropped; everything else is shown
        // as a toast on the main thread.
        if (event == null || TextUtils.isEmpty(event.getMessage()) || event.getCode() == 401)
            return;
        showToast3(event.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(tag, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (resultCode == RESULT_LOGIN && data != null) {
            //end register activity ,return login info
            Bundle bundle = data.getExtras();
            // isLogin true means registration already signed in, so this screen is replaced by
            // EditUserInfoActivity. false puts the returned LoginId into the phone field and
            // clears the password.
            if (!bundle.isEmpty()) {
                boolean isLogin = bundle.getBoolean("isLogin");
                String mobile = bundle.getString("LoginId");
                if (isLogin) {
                    //直接进入下一页
                    Intent intent = new Intent(this, EditUserInfoActivity.class);
                    startActivityWithAnim(intent);
                    finish();
                }
                if (!isLogin) {
                    phoneField.setText(mobile);
                    passwordField.clear();
                }
            }
        }
    }

    /**
     * Checks only for non-empty text; formats are checked in doLogin. Example: "123" enables the
     * button, but doLogin then shows the phone error.
     */
    private void updateLoginButtonState() {
        if (TextUtils.isEmpty(phoneField.getText())
                || TextUtils.isEmpty(passwordField.getText())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    public void initViews() {
        registerView = (TextView) findView(R.id.register_tv);
        loginButton = (Button) findView(R.id.login_btn);
        loginButton.setEnabled(false);
        titleBar.setup("", getString(R.string.login), "", 0, 0, 0);
        titleBar.setRightButtonEnabled(false);

        phoneField = new ContentEditView(this, R.id.phone_ll, getString(R.string.phone), getString(R.string.phone_err_hint));
        // Phone input is numeric and capped at 11 characters.
        phoneField.setMaxLength(11);//todo 提取到常量
        phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);

        passwordField = new ContentEditView(this, R.id.password_ll, getString(R.string.password), getString(R.string.password_err_hint));
        passwordField.setMaxLength(16);
        passwordField.setActionText("找回密码");
        // The "找回密码" action is hidden here, although initListeners still attaches its
        // ResetActivity click handler.
        passwordField.setActionVisible(false);

        passwordField.setTextChangeListener(passwordWatcher);
        phoneField.setTextChangeListener(phoneWatcher);

        String prevMobile = new ConfigDao().findSingleton().getCurLoginAccount();
        LogUtils.debug(tag, "initView prevMobile=" + prevMobile);
        // Prefills the last account only when it passes the phone check. phone is set directly,
        // and the password is cleared.
        if(!TextUtils.isEmpty(prevMobile) && PasswordUtils.isValidPhone(prevMobile)){
            phoneField.setText(prevMobile);
            passwordField.clear();
            phone = prevMobile;
        }
    }

    public void initListeners() {
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_REGISTER);
            }
        });
        passwordField.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(new Intent(getApplicationContext(), ResetActivity.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
    }

    /**
     * Stops at the first invalid field and shows its error without sending a request. Example: a
     * valid phone with a password failing isValidPassword marks only the password field.
     */
    public void doLogin() {
        if (!PasswordUtils.isValidPhone(phone)) {
            phoneField.showError();
            return;
        }
        if (!PasswordUtils.isValidPassword(password)) {
            passwordField.showError();
            return;
        }
        showLoading(getString(R.string.logining));
        new LoginRequest(this, phone, password).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {
                if (error == null) {
                    // On success the response string is handed to showLoadingDialog; on error only
                    // the loading indicator is dismissed.
                    showLoadingDialog(response);
                } else {
                    dismissLoading();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // First press: set exitPending, show the hint, and replace any earlier reset task with a
        // new one that clears the flag after 2000 ms. A second press inside that window calls
        // resetApp and then leaves.
        if (!exitPending) {
            exitPending = true;
            showToast2(R.string.press_app_again);
            if(exitTask != null){
                exitTask.cancel();
            }
            exitTask = new ExitResetTask();
            if(exitTimer != null && exitTask != null){
                exitTimer.schedule(exitTask, 2000);
            }
        } else {
            resetApp();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (exitTimer != null) {
            // Cancels the timer so a pending reset task does not run after the activity is gone.
            exitTimer.cancel();
        }
        super.onDestroy();
    }

    private class ExitResetTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the main thread.
            exitPending = false;
        }
    }

}
