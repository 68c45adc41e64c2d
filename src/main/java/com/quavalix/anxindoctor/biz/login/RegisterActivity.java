/*
 * Doctor registration screen with four SimpleEditField inputs: invite code, phone, password and
 * SMS code. Every change listener re-runs `setBtnEnabled`, and the phone listener also toggles the
 * send-code control unless a countdown is running. Sending a code validates the invite code and
 * phone, starts a 60-second VerifyCodeTimer, and posts a request. A result code of 600 routes to
 * `ensureFailure`, which can hand the number back to the login screen through a LoginMobileEvent.
 * Registering validates all four fields and the agreement checkbox before calling
 * `loginCmdService.doRegister`. `isRunning` is shared between the timer callbacks and the phone
 * listener.
 */
package com.quavalix.anxindoctor.biz.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.HideKeyboardActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.event.LoginMobileEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.SimpleEditField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/view/Register")
public class RegisterActivity extends HideKeyboardActivity {

    private SimpleEditField invite_code_ll, phone_ll, password_ll, verify_code_ll;

    /**
     * Null until the first send passes validation, and replaced by a new timer on each send.
     * `showToast` and `ensureFailure` dereference it, while `onDestroy` checks it for null first.
     */
    private VerifyCodeTimer timeCount = null;
    /**
     * Set true by `onTick` and false by `onFinish`. While it is true, the phone listener leaves
     * the send control alone.
     */
    private boolean isRunning = false;

    @Autowired
    LoginService loginService;
    @Autowired
    CommonService commonService;
    @Autowired
    LoginCmdService loginCmdService;
    private Button submit;

    @BindView(R.id.tv_invite)
    View tv_invite;
    @BindView(R.id.tv_privacy)
    View tv_privacy;
    @BindView(R.id.tv_privacy_1)
    View tv_privacy_1;
    @BindView(R.id.check_bottom)
    CheckBox check_bottom;

    private boolean isLook = false;
    /**
     * Invite-code field: checked with the code-format rule, and any edit refreshes the register
     * button.
     */
    private SimpleEditField.EditInputListener inviteCodeCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();
        }

        @Override
        public boolean validate(String text) {
            return InputValidator.isValidCodeFormat(text);
        }
    };

    private SimpleEditField.EditInputListener verifyCodeCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String text) {
            return InputValidator.isValidSmsCode(text);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();
        }
    };

    /**
     * Returning early while the countdown runs stops typing from re-enabling the send control
     * mid-countdown. Otherwise the control is enabled for any non-blank text, and the exact phone
     * format is checked only when it is tapped.
     */
    private SimpleEditField.EditInputListener phoneCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String text) {
            return InputValidator.isValidPhone(text);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();
            if (isRunning) {
                return;
            }
            if (!StringUtils.isBlankOrNullText(s.toString())) {
                verify_code_ll.getRightText().setEnabled(true);
            } else {
                verify_code_ll.getRightText().setEnabled(false);
            }
        }
    };

    private SimpleEditField.EditInputListener passwordCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String text) {
            return InputValidator.isValidPassword(text);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            setBtnEnabled();
        }
    };

    /**
     * @param mobile     phone
     * @param inviteCode 邀请码
     */
    private void getIdentifyCode(String mobile, String inviteCode) {
        // Posts `mobile` and `invite_code` to the SMS endpoint. Whenever the handler's `showToast`
        // runs, it stops the countdown and resets the send control. A code of 600 then passes the
        // message parsed from `response` and the current phone text to `ensureFailure`; any other
        // code falls back to the default `showToast`.
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.registerVerifySms);
        request.put("mobile", mobile);
        request.put("invite_code", inviteCode);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void showToast(boolean ok) {
                timeCount.cancel();
                timeCount.onFinish();
                if (code == 600) {
                    String msg = JsonParseUtils.getMsg(response);
                    ensureFailure(msg, phone_ll.getText());
                } else {
                    super.showToast(ok);
                }
            }

            @Override
            public void onComplete(Throwable ex, String response) {

            }
        });
    }

    /**
     * Checks the invite code before the phone, so only the first invalid field is reported. The
     * timer starts before the request, so the send control locks immediately: 1000 * 60 = 60000
     * ms, ticking every 1000 ms.
     */
    private void getVerifyCode() {
        String mobile = phone_ll.getText();
        String inviteCode = invite_code_ll.getText();
        Logger.info(TAG, "onClick send_identify_code mobile=" + mobile + ", inviteCode=" + inviteCode);
        if (!InputValidator.isValidCodeFormat(inviteCode)) {
            invite_code_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidPhone(mobile)) {
            phone_ll.reportExtra();
            return;
        }
        timeCount = new VerifyCodeTimer(1000 * 60, 1000);
        timeCount.start();
        getIdentifyCode(mobile, inviteCode);
    }

    private void onSendCodeClick(View v) {
        getVerifyCode();
    }

    private void initData() {
        loginService.attachActivity(this);
    }

    private void togglePasswordVisibility(View v) {
        isLook = !isLook;
        password_ll.setPasswordVisible(isLook);
        password_ll.showRightIcon(isLook ? R.drawable.icon_pass_open : R.drawable.icon_pass_close);
    }

    /**
     * The invite link opens the claim-doctor page through `loginService`.
     */
    private void openClaimDoctor(View v) {
        loginService.toPageByPath("/login/view/claimDoctor", null);
    }

    private void openUserAgreement(View v) {
        commonService.openWebViewSrc(ApiUrls.privacyPolicyPage);
    }

    private void openPrivacyPolicy(View v) {
        commonService.openWebViewSrc(ApiUrls.registerPolicyPage);
    }

    /**
     * On success, the doctor id is handed to `startAppForNetUpdateDoctor` and the progress bar is
     * not closed here. It is closed only on failure, so the user can retry.
     */
    private void onRegisterResult(Throwable throwable, String doctorId) {
        if (throwable == null) {
            loginService.startAppForNetUpdateDoctor(doctorId);
        } else {
            closeProgressBar();
        }
    }

    /**
     * Trims each field, so whitespace-only input counts as empty; for example, a password of "   "
     * keeps the button disabled. The button is enabled only when all four fields are non-empty,
     * and formats are checked later in `userRegister`.
     */
    private void setBtnEnabled() {
        String inviteCode = invite_code_ll.getEditText().getText().toString().trim();
        String phone = phone_ll.getEditText().getText().toString().trim();
        String verifyCode = verify_code_ll.getEditText().getText().toString().trim();
        String password = password_ll.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here to reset the send button.
     * The positive button saves the number as the login id, builds a LoginMobileEvent for the login
     * screen to prefill, and closes this screen.
     */
    public void ensureFailure(String msg, String mobile) {
        timeCount.cancel();
        timeCount.onFinish();
        DialogUtils.dialogEnterCancel(this, getString(R.string.hint), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The saved number becomes the stored login account that LoginActivity's
                // `initView` reads. LoginActivity's `onRegistered` subscribes to the posted event
                // and fills its phone field.
                ConfigDao configDao = new ConfigDao();
                configDao.saveLoginId(mobile);
                bus.post(new LoginMobileEvent(mobile));
                finish();
            }
        }, getString(R.string.login), getString(R.string.update_later));
    }

    /**
     * Acts only on the `register_btn` id; clicks from any other view id are ignored.
     */
    private class RegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.register_btn:
                    userRegister();
                    break;
            }
        }
    }

    /**
     * Needs `initView` to have run, since `verify_code_ll`, `submit` and `password_ll` are created
     * there. The send-code control is the right-hand text of the verify-code field.
     */
    public void initListener() {
        RegisterActivity.RegisterClickListener clickListener = new RegisterActivity.RegisterClickListener();
        verify_code_ll.getRightText().setOnClickListener(v -> onSendCodeClick(v));
        submit.setOnClickListener(clickListener);
        password_ll.getRightLayout().setOnClickListener(v -> togglePasswordVisibility(v));
        tv_invite.setOnClickListener(v -> openClaimDoctor(v));
        tv_privacy.setOnClickListener(v -> openUserAgreement(v));
        tv_privacy_1.setOnClickListener(v -> openPrivacyPolicy(v));
    }

    /**
     * Register starts disabled. Lengths are capped at 11 for phone, 16 for password and 6 for the
     * SMS code, and phone and code use numeric input. Each listener is attached after its field is
     * created.
     */
    public void initView() {
        titleBar.setHeader("", getString(R.string.register), "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleFlag(false);
        submit = (Button) findViewById(R.id.register_btn);
        submit.setEnabled(false);
        invite_code_ll = new SimpleEditField(this, R.id.invite_code_ll, "请输入邀请码", "邀请码格式不正确");
        phone_ll = new SimpleEditField(this, R.id.phone_ll, "请输入手机号码", getString(R.string.phone_err_hint));
        phone_ll.setMaxLength(11);
        password_ll = new SimpleEditField(this, R.id.password_ll, "请输入密码", getString(R.string.password_err_hint));
        password_ll.setMaxLength(16);
        verify_code_ll = new SimpleEditField(this, R.id.verify_code_ll, "请输入验证码", getString(R.string.input_right_verify));
        verify_code_ll.setMaxLength(6);
        phone_ll.setChangeListener(phoneCallBack);
        phone_ll.setInputType(InputType.TYPE_CLASS_NUMBER);
        verify_code_ll.setChangeListener(verifyCodeCallBack);
        invite_code_ll.setChangeListener(inviteCodeCallBack);
        password_ll.setPasswordVisible(false);
        // 默认设置
        password_ll.showRightIcon(R.drawable.icon_pass_close);
        password_ll.setChangeListener(passwordCallBack);

        verify_code_ll.showRightText("获取验证码");
        verify_code_ll.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.register_activity_1, R.color.white);
        initView();// 设置控件
        initListener();
        initData();
    }

    /**
     * Cancelling stops `onTick` from touching views after destruction. `onFinish` is called by
     * hand because cancel does not call it, and the field is nulled so this runs at most once per
     * timer.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
            timeCount = null;
        }
        super.onDestroy();
    }

    /**
     * Reads trimmed values and checks them in this order: invite code, SMS code, phone, password,
     * then the agreement checkbox. Only the first failure is reported; the request is sent only if
     * all checks pass.
     */
    public void userRegister() {
        String phone = phone_ll.getEditText().getText().toString().trim();
        String verifyCode = verify_code_ll.getEditText().getText().toString().trim();
        String inviteCode = invite_code_ll.getEditText().getText().toString().trim();
        String password = password_ll.getEditText().getText().toString().trim();
        if (!InputValidator.isValidCodeFormat(inviteCode)) {
            invite_code_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidSmsCode(verifyCode)) {
            verify_code_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidPhone(phone)) {
            phone_ll.reportExtra();
            return;
        }
        if (!InputValidator.isValidPassword(password)) {
            password_ll.reportExtra();
            return;
        }
        if (!check_bottom.isChecked()) {
            toast("请阅读并同意相关协议");
            return;
        }
        startProgressBar(getString(R.string.registering));

        loginCmdService.doRegister(phone, password, inviteCode, verifyCode, (throwable, ok) -> onRegisterResult(throwable, ok));
    }

    /**
     * Inner class so its callbacks can reach `verify_code_ll` and `isRunning`. `onFinish` runs
     * when the countdown ends and is also called directly after each `cancel`.
     */
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verify_code_ll.getRightText().setText(R.string.get_identifying_code);
            verify_code_ll.getRightText().setEnabled(true); //设置可点击
            isRunning = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verify_code_ll.getRightText().setEnabled(false); //设置不能点击
            // Integer division of the remaining time; for example, 59400 ms shows 59 seconds in
            // the `send_code_time` format.
            verify_code_ll.getRightText().setText(String.format(getString(R.string.send_code_time), millisUntilFinished / 1000));
            isRunning = true;
        }
    }
}
