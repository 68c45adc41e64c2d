/*
 * Changes the password given the old one and a new one. initView builds two EditTextField wrappers
 * with hidden text and a show/hide label. initListener then attaches change listeners that enable
 * the submit button only while both fields hold text, plus click handlers for the labels and for
 * submit. save checks only the new password's format before passing both values to
 * loginCmdService.resetPassword, whose callback shows a toast and finishes on success.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.EditTextField;

@Route(path = "/login/view/changePassword")
public class UpdatePasswordActivity extends BaseActivity {
    private EditTextField oldPwEt;
    private EditTextField newPwEt;
    private Button submitBtn;
    @Autowired
    LoginCmdService loginCmdService;

    private EditTextField.EditValidationListener oldEeitCallBack = new EditTextField.EditValidationListener() {
        @Override
        public boolean validate(String input) {
            return false;
        }

        @Override
        public void onContentChanged(CharSequence s) {
            verifyEmpty();
        }
    };

    private EditTextField.EditValidationListener newEeitCallBack = new EditTextField.EditValidationListener() {
        @Override
        public boolean validate(String input) {
            return InputValidator.isValidPassword(input);
        }

        @Override
        public void onContentChanged(CharSequence s) {
            verifyEmpty();
        }
    };

    /**
     * A non-null error is ignored here, so the screen stays open with its input.
     */
    private void onUpdatePasswordDone(Throwable error, String o) {
        if (error == null) {
            ToastUtils.showResourceToast(R.string.update_success_msg);
            finishWithAnimation();
        }
    }

    //校验旧密码新密码不为空
    private void verifyEmpty() {
        String oldPw = oldPwEt.getText();
        String newPw = newPwEt.getText();
        // For example, an old password "abc" with an empty new password keeps the button disabled
        // until the second field gets text.
        if (!TextUtils.isEmpty(oldPw) && !TextUtils.isEmpty(newPw)) {    //都不为空，确认按钮可用
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Must run after initView, since it dereferences oldPwEt, newPwEt and submitBtn created there.
     */
    public void initListener() {
        oldPwEt.setChangeListener(oldEeitCallBack);
        newPwEt.setChangeListener(newEeitCallBack);

        // The label text holds the toggle state. "显示" (show) means the text is hidden, so a tap
        // reveals it and switches the label to "隐藏" (hide); any other label hides the text again.
        oldPwEt.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    if (tv.getText().equals("显示")) {
                        oldPwEt.setPasswordVisible(true);
                        tv.setText("隐藏");
                    } else {
                        oldPwEt.setPasswordVisible(false);
                        tv.setText("显示");
                    }
                    oldPwEt.setText(oldPwEt.getText());
                }
            }
        });

        // The same toggle for the new-password field, driven by its own label, so each field's
        // visibility is independent.
        newPwEt.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    if (tv.getText().equals("显示")) {
                        newPwEt.setPasswordVisible(true);
                        tv.setText("隐藏");
                    } else {
                        newPwEt.setPasswordVisible(false);
                        tv.setText("显示");
                    }
                    newPwEt.setText(newPwEt.getText());
                }

            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }


    public void initView() {
        titleBar.setHeader("", getString(R.string.update_password), "", R.drawable.back_icon, 0, 0);
        submitBtn = (Button) findViewById(R.id.submit);
        // Starts disabled, and verifyEmpty enables it once both fields have text.
        submitBtn.setEnabled(false);
        oldPwEt = new EditTextField(this, R.id.password_ll_1, "旧密码", "");
        newPwEt = new EditTextField(this, R.id.password_ll_2, "新密码", "密码格式不正确");
        oldPwEt.setPasswordVisible(false);
        oldPwEt.setRightText("显示");
        newPwEt.setPasswordVisible(false);
        newPwEt.setRightText("显示");
        newPwEt.setHintText("6~16位字母或数字");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_update_password, R.color.white);
        initView();
        initListener();
    }

    public void save() {
        final String oldPw = oldPwEt.getText();
        final String newPw = newPwEt.getText();
        // The old password is not checked locally. Through the submit button it cannot be empty
        // here, because verifyEmpty keeps the button disabled until both fields have text.
        if (!InputValidator.isValidPassword(newPw)) {
            newPwEt.setErrorMessage("密码格式不正确");
            return;
        }
        // Uses the overload that takes old password, new password and a callback, unlike the
        // phone, password and code form used in ResetActivity.
        loginCmdService.resetPassword(oldPw, newPw, (error, message) -> {
            onUpdatePasswordDone(error, message);
        });
    }
}
