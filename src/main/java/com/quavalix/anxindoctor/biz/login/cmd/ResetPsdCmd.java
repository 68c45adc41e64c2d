/*
 * Sends a password change in one of two forms: mobile number, new password and verification code,
 * or old and new password. Each constructor fills only its own fields, and exe puts only the
 * non-empty ones. The request therefore carries just the set that the chosen constructor supplied.
 */
package com.quavalix.anxindoctor.biz.login.cmd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;

/**
 * 重置密码
 */
public class ResetPsdCmd extends ApiRequest<String> {

    String oldPassword;
    String newPassword;


    String mobile;
    String password;
    String identifyCode;

    public ResetPsdCmd(Context context, String mobile, String password, String identifyCode) {
        super(context, ApiUrls.doctorResetPwd);
        this.mobile = mobile;
        this.password = password;
        this.identifyCode = identifyCode;
    }

    public ResetPsdCmd(Context context, String oldPassword, String newPassword) {
        super(context, ApiUrls.doctorResetPwd);
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }


    @Override
    public void exe(@NonNull Request2.ResultHandler<String> handler) {
        // TextUtils.isEmpty is true for both null and "", so an empty argument is left out rather
        // than sent blank. For example, new ResetPsdCmd(ctx, "old1", "new1") puts only oldPassword
        // and newPassword.
        if (!TextUtils.isEmpty(mobile)) {
            put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(password)) {
            put("password", password);
        }
        if (!TextUtils.isEmpty(identifyCode)) {
            put("code", identifyCode);
        }
        if (!TextUtils.isEmpty(oldPassword)) {
            put("oldPassword", oldPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            put("newPassword", newPassword);
        }
        super.exe(handler);
    }

    @Override
    protected void onStringSuccess(String json) {
        cb.onComplete(null, json);
    }
}
