/*
 * Doctor login screen: a phone field and a password field, each wrapped in a SimpleEditField whose
 * change listener caches the text in `mobile` or `password` and re-evaluates whether the login
 * button is enabled. `doctorLogin` checks the phone format, then the password format, then the
 * agreement checkbox. It then shows a progress bar and hands the credentials to
 * `loginCmdService.doLogin`, whose callback `onLoginResult` starts the app on success. `onCreate`
 * runs `initView`, `initListener` and `initData` in that order, because the listeners are attached
 * to views that `initView` creates. Two event-bus subscribers prefill the phone number sent from
 * registration and toast network messages.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.HideKeyboardActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.event.LoginMobileEvent;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.SimpleEditField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/view/login")
public class LoginActivity extends HideKeyboardActivity {
    private String TAG = LoginActivity.class.getSimpleName();
    private TextView register_tv;
    /**
     * True while the password is shown as plain text; it starts false to match
     * `setPasswordVisible(false)` in `initView`.
     */
    private boolean isLook = false;
    private Button loginBtn;
    private SimpleEditField phoneEdit;

    @Autowired
    LoginService loginService;
    @Autowired
    CommonService commonService;

    @Autowired
    LoginCmdService loginCmdService;
    @Autowired
    CommonCmdService commonCmdService;

    private SimpleEditField passwordEdit;

    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.tv_privacy_1)
    TextView tv_privacy_1;

    @BindView(R.id.check_bottom)
    CheckBox check_bottom;

    /**
     * Last text reported by each field's change listener. `initView` also assigns `mobile`
     * directly when it prefills a saved number, so `doctorLogin` has that value without depending
     * on the listener.
     */
    private String mobile, password;

    /**
     * Shared by both inputs. The keyboard's Next action calls `passwordEdit.resetText` and Done
     * submits the login; both return true to consume the action. Any other action returns false,
     * so the default handling still runs.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Logger.warn(TAG, "actionId:" + actionId);
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordEdit.resetText();
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {// 输入法完成键
                doctorLogin();
                return true;
            }
            return false;
        }
    };

    /**
     * `validate` gives SimpleEditField the phone-format rule; `onContentChanged` caches the text
     * and refreshes the login button.
     */
    private SimpleEditField.EditInputListener phoneCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String text) {
            return InputValidator.isValidPhone(text);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            mobile = s.toString();
            setLoginBtnEnabled();
        }
    };

    private SimpleEditField.EditInputListener passwordCallBack = new SimpleEditField.EditInputListener() {
        @Override
        public boolean validate(String text) {
            return InputValidator.isValidPassword(text);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            password = s.toString();
            setLoginBtnEnabled();
        }
    };

    /**
     * A null throwable means success, and the returned doctor id is passed on to start the app.
     * The progress bar opened by `doctorLogin` is closed whether the login succeeded or failed.
     */
    private void onLoginResult(Throwable throwable, String doctorId) {
        if (throwable == null) {
            loginService.startAppForNetUpdateDoctor(doctorId);
        }
        closeProgressBar();
    }

    /**
     * Registers this activity with `loginService` and calls `commonCmdService.boundPush` with
     * false.
     */
    private void initData() {
        loginService.attachActivity(this);
        commonCmdService.boundPush(false);
    }

    private void openRegister(View v) {
        loginService.toPageByPath("/login/view/Register", null);
    }

    private void openResetPassword(View v) {
        loginService.toPageByPath("/login/view/reset", null);
    }

    private void onLoginClick(View v) {
        doctorLogin();
    }

    private void openUserAgreement(View v) {
        commonService.openWebView(ApiUrls.privacyPolicyPage);
    }

    private void openPrivacyPolicy(View v) {
        commonService.openWebView(ApiUrls.registerPolicyPage);
    }

    /**
     * Reads the fields' current text rather than the cached strings, and checks only emptiness.
     * For example, phone "138" with password "a" enables the button, and `doctorLogin` then
     * rejects the phone format.
     */
    private void setLoginBtnEnabled() {
        if (TextUtils.isEmpty(phoneEdit.getText()) || TextUtils.isEmpty(passwordEdit.getText())) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    /**
     * Each tap flips `isLook`, then updates both the field's visibility and its eye icon so the
     * two stay in step.
     */
    private void togglePasswordVisibility(View v) {
        isLook = !isLook;
        passwordEdit.setPasswordVisible(isLook);
        passwordEdit.showRightIcon(isLook ? R.drawable.icon_pass_open : R.drawable.icon_pass_close);
    }

    /**
     * Validates again because the keyboard's Done action reaches this method even while the button
     * is disabled. Only the first failing check is reported, and the method returns before any
     * request is made.
     */
    public void doctorLogin() {
        if (!InputValidator.isValidPhone(mobile)) {
            phoneEdit.reportExtra();
            return;
        }
        if (!InputValidator.isValidPassword(password)) {
            passwordEdit.reportExtra();
            return;
        }
        if (!check_bottom.isChecked()) {
            toast("请阅读并同意相关协议");
            return;
        }
        startProgressBar(getString(R.string.logining));
        // The callback's second argument is the doctor id that `onLoginResult` forwards.
        loginCmdService.doLogin(mobile, password, (throwable, ok) -> onLoginResult(throwable, ok));
    }

    /**
     * Must run after `initView`, which assigns `register_tv`, `loginBtn`, `phoneEdit` and
     * `passwordEdit`; before that these are null and this throws. The `tv_*` views are assigned by
     * LoginActivity_ViewBinding.
     */
    public void initListener() {
        register_tv.setOnClickListener(v -> openRegister(v));
        tv_reset.setOnClickListener(v -> openResetPassword(v));
        loginBtn.setOnClickListener(v -> onLoginClick(v));
        tv_privacy.setOnClickListener(v -> openUserAgreement(v));
        tv_privacy_1.setOnClickListener(v -> openPrivacyPolicy(v));
        // 手机号输入框
        phoneEdit.getEditText().setOnEditorActionListener(mOnEditorActionListener);
        // 密码输入框
        passwordEdit.getEditText().setOnEditorActionListener(mOnEditorActionListener);
        passwordEdit.getRightLayout().setOnClickListener(v -> togglePasswordVisibility(v));
    }

    /**
     * Builds the two input fields and disables login until both have text. It then prefills a
     * saved account number if there is one and sets the keyboard focus.
     */
    public void initView() {
        register_tv = (TextView) findById(R.id.register_tv);
        loginBtn = (Button) findById(R.id.login_btn);
        loginBtn.setEnabled(false);
        titleBar.setHeader("", getString(R.string.login), "", 0, 0, 0);
        titleBar.setTitleFlag(false);
        phoneEdit = new SimpleEditField(this, R.id.phone_ll, "请输入手机号码", "请输入正确的手机号");
        // An 11-digit cap.
        phoneEdit.setMaxLength(11);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        passwordEdit = new SimpleEditField(this, R.id.password_ll, "请输入密码", "密码格式不正确");
        passwordEdit.setMaxLength(16);
        passwordEdit.setPasswordVisible(false);
        passwordEdit.setChangeListener(passwordCallBack);
        passwordEdit.showRightIcon(R.drawable.icon_pass_close);
        phoneEdit.setChangeListener(phoneCallBack);

        // Reads the stored current login account; the result of `findSingleton` is dereferenced
        // without a null check.
        ConfigDao configDao = new ConfigDao();
        String prevMobile = configDao.findSingleton().getCurLoginAccount();
        Logger.info(TAG, "initView prevMobile=" + prevMobile);
        // A saved number is used only if it is non-empty and passes the phone check. Focus then
        // moves to the password field so the user can type the password next; otherwise focus
        // starts on the phone field.
        if (!TextUtils.isEmpty(prevMobile) && InputValidator.isValidPhone(prevMobile)) {
            phoneEdit.setText(prevMobile);
            passwordEdit.focusAndShowKeyboard();
            mobile = prevMobile;
        } else {
            phoneEdit.focusAndShowKeyboard();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves only when `AppUtils.isRecentlyChecked(500L)` returns true, calling
        // `loginService.finishActivity` before the default back handling. Otherwise it shows the
        // press-again toast and stays on the screen.
        if (AppUtils.isRecentlyChecked(500L)) {
            loginService.finishActivity();
            super.onBackPressed();
        } else {
            toast(getString(R.string.press_app_again));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.login_activity_2, R.color.white);
        initView();// 设置控件
        initListener();
        initData();
    }

    /**
     * Runs on the main thread. RegisterActivity.ensureFailure builds a LoginMobileEvent with the number
     * it saved, which this fills into the phone field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistered(LoginMobileEvent textHolder) {
        phoneEdit.setText(textHolder.mobile);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        // Toasts any non-empty network message except those with code 401, which are suppressed
        // here.
        if (event != null && !TextUtils.isEmpty(event.getMessage()) && event.getCode() != 401) {
            toast(event.getMessage());
        }
    }
}
