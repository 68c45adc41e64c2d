/*
 * Asks the server to send a verification code to a mobile number before a password reset, and
 * returns the raw JSON response.
 */
package com.quavalix.anxindoctor.biz.login.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;

/**
 * 更改密码时获得验证码
 */
public class ResetPsdVerifyCodeCmd extends ApiRequest<String> {
    private Context context;
    private String mobile = "";

    public ResetPsdVerifyCodeCmd(Context context, String mobile) {
        super(context, ApiUrls.resetPasswordVerifySms);
        this.context = context;
        this.mobile = mobile;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> handler) {
        // There is no emptiness check here, unlike ResetPsdCmd, so whatever mobile holds,
        // including "", is passed to put.
        put("mobile", mobile);
        super.exe(handler);
    }

    @Override
    protected void onStringSuccess(String json) {
        cb.onComplete(null, json);
    }
}
