/*
 * Lets a user reset a forgotten password with a phone number, a new password and an SMS code.
 * initView builds three SimpleEditField wrappers whose change listeners all call setBtnEnabled, so
 * the submit button is enabled only while every field holds text. initListener then wires the
 * submit, get-code and show-password clicks. Requesting a code starts a 60-second VerifyCodeTimer
 * that locks the get-code label, and a failed request or onDestroy cancels it and runs onFinish to
 * unlock it. Submitting validates all three fields before calling loginCmdService.resetPassword,
 * whose callback closes the progress bar and finishes the screen on success.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.SimpleEditField;

@Route(path = "/login/view/reset")
public class ResetActivity extends BaseActivity {

    private SimpleEditField phone_ll;
    private SimpleEditField password_ll;
    private SimpleEditField verify_code_ll;
    private Button submit;
    /**
     * Current countdown. It is null until the first code request and again after onDestroy, and
     * each new request replaces it with a fresh timer.
     */
    private VerifyCodeTimer timeCount = null;
    /**
     * Whether the password is shown. It starts false to match the hidden field and closed-eye icon
     * set in initView, and each tap on the right icon flips it.
     */
    private boolean isLook = false;
    /**
     * Filled by ResetActivity$$ARouter$$Autowired.inject. Both network calls on this screen, the
     * code request and the reset, go through it.
     */
    @Autowired
    LoginCmdService loginCmdService;

    /**
     * Each of the three listeners pairs its field's InputValidator check with a call to
     * setBtnEnabled on every edit, so the button state follows the text as it is typed.
     */
    private SimpleEditField.EditInputListener phoneCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String input) {
            return InputValidator.isValidPhone(input);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();
        }

    };

    private SimpleEditField.EditInputListener passwordCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String input) {
            return InputValidator.isValidPassword(input);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();

        }

    };

    private SimpleEditField.EditInputListener verifvCodeCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String input) {
            return InputValidator.isValidSmsCode(input);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();

        }

    };

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        final String phone = phone_ll.getText();
        // The phone is checked before anything starts. An invalid number only shows the field's
        // error through reportExtra, and no timer or request is made.
        if (InputValidator.isValidPhone(phone)) {
            // The 60000 ms countdown with 1000 ms steps starts before the request is sent, so the
            // get-code label is already locked while the request is in flight.
            timeCount = new VerifyCodeTimer(60000, 1000);
            timeCount.start();
            loginCmdService.resetPasswordVerify(phone, (error, message) -> {
                onVerifyCodeSent(error, message);
            });
        } else {
            phone_ll.reportExtra();
        }
    }

    /**
     * Success needs no action because the countdown is already running. On error the timer is
     * cancelled and onFinish is called by hand, because CountDownTimer.cancel does not run
     * onFinish, and onFinish restores the label and re-enables it at once.
     */
    private void onVerifyCodeSent(Throwable error, String message) {
        if (error != null) {
            if (timeCount != null) {
                timeCount.cancel();           // 发生了错误，停止计时器
                timeCount.onFinish();
            }
        }
    }

    private void initView() {
        titleBar.setBackTitle("找回密码");
        titleBar.setLineVisible(false);

        // submit is looked up and disabled before any change listener is attached, because every
        // listener calls setBtnEnabled, which reads submit and all three fields.
        submit = (Button) findById(R.id.submit);
        submit.setEnabled(false);

        phone_ll = new SimpleEditField(this, R.id.phone_ll, "请输入手机号码", "请输入正确的手机号");
        // Allows at most 11 characters.
        phone_ll.setMaxLength(11);
        phone_ll.setInputType(InputType.TYPE_CLASS_NUMBER);

        password_ll = new SimpleEditField(this, R.id.password_ll, "请输入密码", "密码格式不正确");
        password_ll.setMaxLength(16);
        // The password starts hidden with the closed icon, matching isLook = false.
        password_ll.setPasswordVisible(false);
        password_ll.showRightIcon(R.drawable.icon_pass_close);

        verify_code_ll = new SimpleEditField(this, R.id.verify_code_ll, "验证码", "请输入正确的验证码");
        verify_code_ll.setChangeListener(verifvCodeCallBack);
        // This right-hand label acts as the get-code button; its click is wired in initListener.
        verify_code_ll.showRightText("获取验证码");

        phone_ll.setChangeListener(phoneCallBack);
        password_ll.setChangeListener(passwordCallBack);
    }

    /**
     * Closes the progress bar opened in resetPassword on both outcomes. Only a null error shows
     * the success toast and closes the screen; an error leaves the form as it is.
     */
    private void onResetPasswordDone(Throwable error, String o) {
        closeProgressBar();
        if (error == null) {
            ToastUtils.showResourceToast(R.string.reset_success_msg);
            finishWithAnimation();
        }
    }

    private void setBtnEnabled() {
        String phone = phone_ll.getText();
        String code = verify_code_ll.getText();
        String pass = password_ll.getText();
        // Only emptiness is checked here, and format is checked in resetPassword. For example,
        // phone "1", code "1" and password "1" enable the button, and submitting then reports only
        // the phone error.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass)) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    /**
     * Must run after initView, since it dereferences submit, verify_code_ll and password_ll
     * created there.
     */
    public void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        // 获取验证码
        verify_code_ll.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

        //是否显示密码
        password_ll.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLook = !isLook;
                password_ll.setPasswordVisible(isLook);
                password_ll.showRightIcon(isLook ? R.drawable.icon_pass_open : R.drawable.icon_pass_close);
            }
        });
    }

    /**
     * Drives the get-code label. While the timer runs, the label is disabled and shows the seconds
     * left. When it finishes, or when onFinish is called directly after cancel, the label returns
     * to the get-code string and is enabled.
     */
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verify_code_ll.getRightTextView().setText(R.string.get_identifying_code);
            verify_code_ll.getRightTextView().setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verify_code_ll.getRightTextView().setEnabled(false);
            // Integer division truncates, so 45300 ms left shows 45.
            verify_code_ll.getRightTextView().setText(String.format(getString(R.string.send_code_time), millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id, and initView must run
        // before initListener.
        customSetContentView(R.layout.activity_reset_password, R.color.white);
        initView();
        initListener();
    }


    @Override
    protected void onDestroy() {
        // cancel stops further ticks, onFinish resets the label, and clearing the field leaves no
        // countdown tied to this destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
            timeCount = null;
        }
        super.onDestroy();

    }

    public void resetPassword() {
        String phone = phone_ll.getText();
        String code = verify_code_ll.getText();
        String pass = password_ll.getText();
        // Checks run in the order phone, password, code, and only the first failing field reports.
        // For example, a bad phone and a bad code show only the phone error.
        if (!InputValidator.isValidPhone(phone)) {
            phone_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidPassword(pass)) {
            password_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidSmsCode(code)) {
            verify_code_ll.reportExtra();
            return;
        }
        // This progress bar is closed in onResetPasswordDone whatever the result.
        startProgressBar(R.string.modify_now);
        loginCmdService.resetPassword(phone, pass, code, (error, message) -> {
            onResetPasswordDone(error, message);
        });
    }
}
