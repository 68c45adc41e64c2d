/*
 * Runs the sign-up screen, which has four input rows: invite code, phone, password and SMS code.
 * The register button is enabled only while all four rows are non-blank after trimming. Tapping
 * the code button checks the invite code and the phone, starts a 60-second countdown and posts the
 * SMS request. If that request fails, the countdown is reset. Status 600 instead opens a dialog
 * that can hand the phone number back to the caller for login. The isCounting flag links the
 * countdown to the phone listener, so typing cannot re-enable the code button mid-countdown.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.RegisterRequest;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.view.ContentEditView;

public class RegisterActivity extends BaseLoginActivity {

    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;

    private TextView agreementTv;
    private Button registerBtn;
    /**
     * Replaced by a new timer on each successful send; cancelled when the SMS request fails, when
     * the registered dialog is shown, and when the screen is destroyed.
     */
    private VerifyCountDownTimer countDownTimer = null;
    /**
     * Set true on every tick and false in onFinish; phoneListener reads it before touching the
     * code button's enabled state.
     */
    private boolean isCounting = false;
    /**
     * Filled from the "code" field of a successful SMS response; the local variables of the same
     * name in updateSubmitState and doRegister shadow it.
     */
    private String verifyCode;
    private ContentEditView inviteCodeItem;
    private ContentEditView phoneItem;
    private ContentEditView passwordItem;
    private ContentEditView verifyCodeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListeners dereferences the rows and button that initViews assigns, so the two calls
        // must keep this order.
        initContentView(R.layout.register_activity_1, R.color.white);
        initViews();
        initListeners();
    }


    public void initViews() {
        titleBar.setup("", getString(R.string.register), "", R.drawable.back_icon, 0, 0);
        titleBar.setLineVisible(false);

        agreementTv = (TextView) findViewById(R.id.p_msg_tv);
        SpannableString spannableString = new SpannableString(getString(R.string.anxin_protocol));
        // Characters 0 to 7 get the plain style and 7 to 17 become the clickable agreement link;
        // the protocol string must be at least 17 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.append(spannableString);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpan, so
        // the agreement link would do nothing.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        registerBtn = (Button) findViewById(R.id.register_btn);
        // Stays disabled until updateSubmitState sees all four rows filled.
        registerBtn.setEnabled(false);
        inviteCodeItem = new ContentEditView(this, R.id.invite_code_ll, getString(R.string.invite), getString(R.string.input_invite_code_failure));
        phoneItem = new ContentEditView(this, R.id.phone_ll, getString(R.string.phone), getString(R.string.phone_err_hint));
        passwordItem = new ContentEditView(this, R.id.password_ll, getString(R.string.password), getString(R.string.password_err_hint));
        verifyCodeItem = new ContentEditView(this, R.id.verify_code_ll, getString(R.string.verify_code), getString(R.string.input_right_verify));
        phoneItem.addTextChangeListener(phoneListener);
        phoneItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeItem.addTextChangeListener(verifyCodeListener);
        inviteCodeItem.addTextChangeListener(inviteCodeListener);
        passwordItem.setPasswordVisible(false);
        passwordItem.setButtonText(getString(R.string.show));
        passwordItem.setHint(getString(R.string.password_err_hint));
        passwordItem.addTextChangeListener(passwordListener);
        verifyCodeItem.setButtonText(getString(R.string.get_verify_code));
        verifyCodeItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeItem.getButton().setTextColor(getResources().getColorStateList(R.color.verify_button_text_color_seletor));
        verifyCodeItem.getButton().setBackgroundResource(R.drawable.verify_code_seletor);
        String doctorClaimMsg = getString(R.string.doctor_claim);
        SpannableString highlightString = ExpandUtils.highlightRange(doctorClaimMsg, 6, 10, 2);
        inviteCodeItem.setHint(highlightString);
        // Enabled later by phoneListener once the phone row holds any text.
        verifyCodeItem.getButton().setEnabled(false);
        verifyCodeItem.setWeight(2f);
    }

    /**
     * Checks only for non-blank values, not validity; for example, a phone of "1" still enables
     * the button, and doRegister rejects it when tapped.
     */
    private void updateSubmitState() {
        String mobile = phoneItem.getEditText().getText().toString().trim();
        String inviteCode = inviteCodeItem.getEditText().getText().toString().trim();
        String verifyCode = verifyCodeItem.getEditText().getText().toString().trim();
        String password = passwordItem.getEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password)) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }
    }

    /**
     * Each row's listener follows one pattern: onTextChanged re-evaluates the register button, and
     * isValid supplies that row's PasswordUtils rule.
     */
    private ContentEditView.TextChangeListener inviteCodeListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence content) {
            updateSubmitState();
        }

        @Override
        public boolean isValid(String content) {
            return PasswordUtils.isValidInviteCode(content);
        }
    };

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
            // During a countdown the timer owns the code button; without this check, editing the
            // phone would re-enable it and allow a second send before the 60 seconds end.
            if (!isCounting) {
                if (!StringUtil.isEmpty(content.toString())) {
                    verifyCodeItem.getButton().setEnabled(true);
                } else {
                    verifyCodeItem.getButton().setEnabled(false);
                }
            }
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

    /**
     * Cancelling stops pending ticks from updating the views of a destroyed activity; unlike
     * ResetActivity, onFinish is not called here.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void initListeners() {
        RegisterClickListener l = new RegisterClickListener();
        verifyCodeItem.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });
        registerBtn.setOnClickListener(l);
        passwordItem.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    // The toggle reads the button's current label: if it shows the "show" text,
                    // the password becomes visible and the label flips to "hide", and the reverse.
                    if (tv.getText().equals(getString(R.string.show))) {
                        passwordItem.setPasswordVisible(true);
                        tv.setText(getString(R.string.hide));
                    } else {
                        passwordItem.setPasswordVisible(false);
                        tv.setText(getString(R.string.show));
                    }
                    // After the visibility switch, the row's current text is written back into it.
                    passwordItem.setText(passwordItem.getText());
                }
            }
        });
        // Tapping the invite-code row opens DoctorClaimActivity instead of editing the code
        // directly.
        inviteCodeItem.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 startActivityWithAnim(new Intent(selfRef, DoctorClaimActivity.class));
            }
        });
    }

    /**
     * Handles only the register button's id; clicks from any other view fall through the switch
     * and are ignored.
     */
    private class RegisterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.register_btn:
                    doRegister();
                    break;
            }
        }
    }

    /**
     * Each tick disables the code button and shows the whole seconds left, e.g. 42,700 ms gives 42
     * by integer division. onFinish restores the label and re-enables the button whatever the
     * phone row contains.
     */
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeItem.getButton().setEnabled(false);
            verifyCodeItem.getButton().setText(String.format(getString(R.string.send_code_time), millisUntilFinished / 1000));
            isCounting = true;
        }

        @Override
        public void onFinish() {
            verifyCodeItem.getButton().setText(R.string.get_identifying_code);
            verifyCodeItem.getButton().setEnabled(true);
            isCounting = false;
        }
    }

    /**
     * 发送注册验证码
     */
    private void sendVerifyCode() {
        // The invite code is checked before the phone, so only the first invalid row shows its
        // error, and no countdown or request starts.
        String mobile = phoneItem.getText();
        String inviteCodeValue = inviteCodeItem.getText();
        LogUtils.debug(simpleName, "onClick send_identify_code");
        if (!PasswordUtils.isValidInviteCode(inviteCodeValue)) {
            inviteCodeItem.showError();
        } else if (!PasswordUtils.isValidPhone(mobile)) {
            phoneItem.showError();
        } else {
            // 60,000 ms total with 1,000 ms ticks; the countdown starts before the request is
            // sent.
            countDownTimer = new VerifyCountDownTimer(1000 * 60, 1000);
            countDownTimer.start();
            requestVerifySms(mobile, inviteCodeValue);
        }
    }

    private void requestVerifySms(final String mobile, final String inviteCodeValue) {
        PostRequest request = new PostRequest(this, "https://mobile.clinic-app.example/home/api/registerVerifySms");
        request.addParam("mobile", mobile);
        request.addParam("invite_code", inviteCodeValue);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(boolean succeed) {
                // CountDownTimer.cancel does not invoke onFinish, so it is called by hand to
                // restore the code button after a failed send.
                if (!succeed && countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                // 手机号已注册，提示去登录
                if (statusCode == 600) {
                    // The message shown in the dialog comes from the response body; any other
                    // status falls back to the default result handling.
                    String msg = JsonUtils.getMessage(responseBody);
                    showRegisteredDialog(msg, phoneItem.getText());
                } else {
                    super.onResult(succeed);
                }
            }

            @Override
            public void onComplete(Throwable error, String content) {
                // Only an error-free completion stores the code; on error the field keeps its
                // previous value.
                if (error == null) {
                    verifyCode = JsonUtils.getStringField(content, "code");
                }
            }
        });
    }

    /**
     * 显示已经注册提示
     */
    public void showRegisteredDialog(String hintMsg, final String loginId) {
        // Stops the countdown so the code button is usable again if the user chooses "later" and
        // stays on this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // The positive button is labelled "login" and the negative one "update later"; only the
        // positive button has a handler here.
        DialogUtils.showConfirmDialog((Activity) this, getString(R.string.hint), hintMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes isLogin=false and the phone as LoginId, also saves that id
                        // through ConfigDao, then returns result code 152 to the caller and closes
                        // this screen.
                        bundle.putBoolean("isLogin", false);
                        bundle.putString("LoginId", loginId);
                        new ConfigDao().saveLoginId(loginId);
                        intent.putExtras(bundle);
                        RegisterActivity.this.setResult(152, intent);
                        RegisterActivity.this.finish();
                    }
                }, getString(R.string.login), getString(R.string.update_later));
    }

    /**
     * 点击注册
     */
    public void doRegister() {
        // Rows are checked in the order invite code, SMS code, phone, password. The first invalid
        // row shows its error and nothing is sent.
        String mobile = phoneItem.getEditText().getText().toString().trim();
        String verifyCode = verifyCodeItem.getEditText().getText().toString().trim();
        String inviteCode = inviteCodeItem.getEditText().getText().toString().trim();
        String password = passwordItem.getEditText().getText().toString().trim();
        if (!PasswordUtils.isValidInviteCode(inviteCode)) {
            inviteCodeItem.showError();
        } else if (!PasswordUtils.isValidVerifyCode(verifyCode)) {
            verifyCodeItem.showError();
        } else if (!PasswordUtils.isValidPhone(mobile)) {
            phoneItem.showError();
        } else if (!PasswordUtils.isValidPassword(password)) {
            passwordItem.showError();
        } else {
            // The loading indicator is shown before the request. On success the response content
            // goes to showLoadingDialog; on error the indicator is only dismissed.
            showLoading(getString(R.string.registering));
            RegisterRequest request = new RegisterRequest(this, mobile, password, inviteCode, verifyCode, "a");
            request.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onComplete(Throwable error, String content) {
                    if (error == null) {
                        showLoadingDialog(content);
                    } else {
                        dismissLoading();
                    }
                }
            });
        }
    }

    /**
     * Draws the agreement link in the title_bg colour without an underline; tapping it opens
     * WebviewActivity with "url" and "title" extras.
     */
    class AgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.title_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(RegisterActivity.this, WebviewActivity.class);
            intent.putExtra("url", "https://mobile.clinic-app.example/Public/agreement/doctor-agreement.html");
            intent.putExtra("title", "隐私条款与服务");
            startActivity(intent);
        }
    }

}
