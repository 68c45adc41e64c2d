/*
 * Runs the password-reset screen, which has phone, new-password and SMS-code rows. The submit
 * button is enabled while all three rows are non-empty. The code button sends a code only for a
 * valid phone and starts a 60-second countdown; it resets the countdown if the request errors or
 * returns empty content. Submit checks the phone, then the password, then the code, and sends
 * PasswordUpdateRequest. It closes the screen with a toast only on success. No counting flag is
 * kept, so the code button's state comes only from the timer.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.BaseActivity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PasswordUpdateRequest;
import com.quavalix.anxindoctor.api.request.SendCodeRequest;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.ContentEditView;

/**
 * 修改密码的页面
 */
public class ResetActivity extends BaseActivity {
    private Button submitBtn;


    private ContentEditView phoneItem;
    private ContentEditView passwordItem;
    private ContentEditView verifyCodeItem;
    /**
     * Created per valid send and cancelled on a failed send or on destroy.
     */
    private CodeCountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_reset_password, R.color.white);
        initViews();
        // Attaches the submit, code and show/hide click handlers; it dereferences fields that
        // initViews assigns, so it must run second.
        initConfigDao();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        titleBar.setup("", "找回密码", "", R.drawable.back_icon, 0, 0);
        titleBar.setLineVisible(false);
        submitBtn = (Button) findView(R.id.submit);
        submitBtn.setEnabled(false);
        phoneItem = new ContentEditView(this, R.id.phone_ll, getString(R.string.phone), getString(R.string.phone_err_hint));
        // Phone input is limited to 11 digits and the password to 16 characters.
        phoneItem.setMaxLength(11);
        phoneItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordItem = new ContentEditView(this, R.id.password_ll, getString(R.string.new_password), getString(R.string.password_err_hint));
        passwordItem.setMaxLength(16);
        passwordItem.setButtonText("显示");
        passwordItem.setPasswordVisible(false);
        verifyCodeItem = new ContentEditView(this, R.id.verify_code_ll, "验证码", "请输入正确的验证码");
        verifyCodeItem.addTextChangeListener(verifyCodeListener);
        verifyCodeItem.setButtonText("获取验证码");
        verifyCodeItem.getButton().setTextColor(getResources().getColorStateList(R.color.verify_code_text_seletor));
        // Unlike the register screen, the code button is not disabled here at start, so it is
        // tappable with an empty phone; sendVerifyCode then does nothing.
        verifyCodeItem.getButton().setBackgroundResource(R.drawable.gray_textview_bg);
        phoneItem.addTextChangeListener(phoneListener);
        passwordItem.addTextChangeListener(passwordListener);
    }

    /**
     * Calls onFinish after cancel so the button label is reset before the reference is dropped.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Only checks that each row is non-empty; validity is checked when submit is tapped.
     */
    private void updateSubmitState() {
        String phone = phoneItem.getText();
        String verifyCode = verifyCodeItem.getText();
        String password = passwordItem.getText();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password)) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Each listener re-evaluates the submit button on change, and its isValid supplies the
     * matching PasswordUtils rule for that row.
     */
    private ContentEditView.TextChangeListener verifyCodeListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence content) {
            updateSubmitState();
        }

        @Override
        public boolean isValid(String content) {
            return PasswordUtils.isValidVerifyCode(content);
        }
    };

    private ContentEditView.TextChangeListener phoneListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence content) {
            updateSubmitState();
        }

        @Override
        public boolean isValid(String content) {
            return PasswordUtils.isValidPhone(content);
        }
    };

    private ContentEditView.TextChangeListener passwordListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence content) {
            updateSubmitState();
        }

        @Override
        public boolean isValid(String content) {
            return PasswordUtils.isValidPassword(content);
        }
    };


    public void initConfigDao() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNotHomePage();
            }
        });
        verifyCodeItem.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });
        passwordItem.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    // Toggles on the literal label, so the strings here must match the one set in
                    // initViews exactly, or the first tap always takes the else branch.
                    if (tv.getText().equals("显示")) {
                        passwordItem.setPasswordVisible(true);
                        tv.setText("隐藏");
                    } else {
                        passwordItem.setPasswordVisible(false);
                        tv.setText("显示");
                    }
                    passwordItem.setText(passwordItem.getText());
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // An invalid phone neither shows the row's error nor starts a countdown; the tap is
        // silently ignored.
        String mobile = phoneItem.getText();
        if (PasswordUtils.isValidPhone(mobile)) {
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
            SendCodeRequest request = new SendCodeRequest(this, mobile);
            request.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onComplete(Throwable error, String content) {
                    // An empty response body is treated like an error: the countdown is stopped
                    // and onFinish re-enables the button.
                    if (error != null || TextUtils.isEmpty(content)) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击 重置密码
     */

    public void isNotHomePage() {
        // The check order differs from registration: phone, then password, then SMS code; only the
        // first failing row shows its error.
        String mobile = phoneItem.getText();
        String verifyCode = verifyCodeItem.getText();
        String password = passwordItem.getText();
        if (!PasswordUtils.isValidPhone(mobile)) {
            phoneItem.showError();
        } else if (!PasswordUtils.isValidPassword(password)) {
            passwordItem.showError();
        } else if (!PasswordUtils.isValidVerifyCode(verifyCode)) {
            verifyCodeItem.showError();
        } else {
            showLoadingById(R.string.modify_now);
            PasswordUpdateRequest request = new PasswordUpdateRequest(this, mobile, password, verifyCode);
            request.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onComplete(Throwable error, String content) {
                    // Loading is dismissed in both outcomes; on error the screen stays open with
                    // the entered values.
                    dismissLoading();
                    if (error == null) {
                        ToastUtil.showToast(R.string.reset_success_msg);
                        finishWithAnimation();
                    }
                }
            });
        }
    }

    /**
     * Same tick and finish behaviour as the register timer, but it keeps no counting flag.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeItem.getButton().setEnabled(false);
            verifyCodeItem.getButton().setText(String.format(getString(R.string.send_code_time), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            verifyCodeItem.getButton().setText(R.string.get_identifying_code);
            verifyCodeItem.getButton().setEnabled(true);
        }
    }
}
