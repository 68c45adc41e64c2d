/*
 * Lets the user change their password through two ContentEditView fields, one for the old and one
 * for the new password, each with a show/hide toggle, plus a submit button. Text changes in either
 * field run updateSubmitState, which enables submit only while both fields hold text. Pressing
 * submit runs isNotHomePage, which checks the new password with PasswordUtils.isValid before
 * sending PasswordUpdateRequest, and the screen closes only when that request reports no error.
 * onCreate must run initConfigDao before bindListeners, because the listeners are attached to
 * views that initConfigDao creates.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.PasswordUpdateRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.view.ContentEditView;

public class UpdatePasswordActivity extends BaseActivity {

    private ContentEditView oldPasswordView;
    private ContentEditView newPasswordView;
    private Button submitButton;
    /**
     * Its check answers false for any content, unlike the new-password listener, which checks the
     * password format.
     */
    private ContentEditView.TextChangeListener oldPasswordListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            updateSubmitState();
        }

        @Override
        public boolean check(String content) {
            return false;
        }
    };
    private ContentEditView.TextChangeListener newPasswordListener = new ContentEditView.TextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            updateSubmitState();
        }

        @Override
        public boolean check(String content) {
            return PasswordUtils.isValid(content);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_update_password, R.color.white);
        initConfigDao();
        bindListeners();
    }

    public void initConfigDao() {
        titleBar.init("", getString(R.string.update_password), "", R.drawable.back_icon, 0, 0);
        submitButton = (Button) findViewById(R.id.submit);
        // Starts disabled because both fields are empty until the user types; updateSubmitState
        // turns it on.
        submitButton.setEnabled(false);
        oldPasswordView = new ContentEditView(this, R.id.password_ll_1, "旧密码", "");
        // The new-password view is given the same message that isNotHomePage later shows through
        // showError.
        newPasswordView = new ContentEditView(this, R.id.password_ll_2, "新密码", "密码格式不正确");
        oldPasswordView.setPasswordVisible(false);
        oldPasswordView.setRightText("显示");
        newPasswordView.setPasswordVisible(false);
        newPasswordView.setRightText("显示");
        newPasswordView.setHint("6~16位字母或数字");
    }

    private void updateSubmitState() {
        // Only emptiness is checked here, so one character in each field enables submit; the
        // format is checked when the button is pressed.
        if (TextUtils.isEmpty(oldPasswordView.getText()) || TextUtils.isEmpty(newPasswordView.getText())) {
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(true);
    }

    public void isNotHomePage() {
        String oldPwd = oldPasswordView.getText();
        String newPwd = newPasswordView.getText();
        // An invalid new password shows the error and sends no request; the old password is sent
        // without any format check.
        if (!PasswordUtils.isValid(newPwd)) {
            newPasswordView.showError("密码格式不正确");
            return;
        }
        PasswordUpdateRequest request = new PasswordUpdateRequest(this, oldPwd, newPwd);
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                // On error the screen stays open with both fields kept, and nothing in this
                // callback reports the failure.
                if (error == null) {
                    finishWithAnimation();
                }
            }
        });
    }

    public void bindListeners() {
        oldPasswordView.setListener(oldPasswordListener);
        newPasswordView.setListener(newPasswordListener);
        oldPasswordView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // The toggle's current label decides the state: "显示" means the text is hidden
                    // now, so the field is revealed and the label becomes "隐藏"; otherwise the
                    // reverse happens.
                    if (textView.getText().equals("显示")) {
                        oldPasswordView.setPasswordVisible(true);
                        textView.setText("隐藏");
                    } else {
                        oldPasswordView.setPasswordVisible(false);
                        textView.setText("显示");
                    }
                    // Sets the field's own text again once visibility has changed, so it is shown
                    // under the new mode.
                    oldPasswordView.setText(oldPasswordView.getText());
                }
            }
        });
        newPasswordView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (textView.getText().equals("显示")) {
                        newPasswordView.setPasswordVisible(true);
                        textView.setText("隐藏");
                    } else {
                        newPasswordView.setPasswordVisible(false);
                        textView.setText("显示");
                    }
                    newPasswordView.setText(newPasswordView.getText());
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit goes through isNotHomePage, which validates the new password before any
                // request is sent.
                isNotHomePage();
            }
        });
    }

}
