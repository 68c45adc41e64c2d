/*
 * Sends a registration request with the mobile number, password, invite code and verification
 * code, plus the same device and app fields as login, and returns the raw JSON response string.
 * The constructor only captures the values, and exe puts them into the request just before the
 * base class runs it.
 */
package com.quavalix.anxindoctor.biz.login.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.DeviceInfo;

/**
 * 注册接口
 */
public class DoctorRegisterCmd extends ApiRequest<String> {

    private String identifyCode;

    private String inviteCode;

    private String password;

    private String mobile;

    public DoctorRegisterCmd(Context context, String mobile, String password, String inviteCode, String identifyCode) {
        super(context, ApiUrls.doctorRegister);
        this.mobile = mobile;
        this.password = password;
        this.inviteCode = inviteCode;
        this.identifyCode = identifyCode;
    }


    @Override
    public void exe(@NonNull Request2.ResultHandler<String> handler) {
        put("mobile", mobile);
        put("password", password);
        // The keys sent differ from the field names: inviteCode goes out as "invite_code" and
        // identifyCode as "code". Renaming a key changes what the server receives.
        put("invite_code", inviteCode);
        put("code", identifyCode);
        // "os" is a fixed literal, sent in addition to the "osType" value read from DeviceInfo.
        put("os", "a");
        put("mt", System.currentTimeMillis());
        put("osType", DeviceInfo.getInstance().getOsType());
        put("osVersion", DeviceInfo.getInstance().getOsVersion());
        put("imei", DeviceInfo.getInstance().getImei());
        put("imsi", DeviceInfo.getInstance().getImsi());
        put("productID", AppManager.getInstance().getProductId());
        put("productVersion", AppManager.getInstance().getVersionName());
        put("packageName", AppManager.getInstance().getPackageName());
        put("mobileBrand", DeviceInfo.getInstance().getMobileBrand());
        put("mobileModel", DeviceInfo.getInstance().getMobileModel());
        put("screenHigh", DeviceInfo.getInstance().getScreenHeight());
        put("screenWidth", DeviceInfo.getInstance().getScreenWidth());
        put("netType", DeviceInfo.getInstance().getNetType());
        put("channel", AppManager.getInstance().getChannel());
        super.exe(handler);
    }

    @Override
    protected void onStringSuccess(String json) {
        // The body is handed on as-is with a null error, so callers get the same kind of raw
        // string that login returns.
        cb.onComplete(null, json);
    }
}
