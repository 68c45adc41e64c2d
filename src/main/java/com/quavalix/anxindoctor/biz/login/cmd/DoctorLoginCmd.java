/*
 * Sends a login request for a mobile number and password, adding device and app details, and hands
 * the server's raw JSON string to the caller unparsed. The constructor only stores the
 * credentials. exe fills every parameter and then delegates to the base class, so no parameter is
 * set until exe runs.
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
 * 登录接口
 */
public class DoctorLoginCmd extends ApiRequest<String> {

    private String password;

    private String mobile;

    public DoctorLoginCmd(Context context, String mobile, String password) {
        super(context, ApiUrls.doctorLogin);
        this.context = context;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> handler) {
        put("mobile", mobile);
        put("password", password);
        // "mt" is read when exe runs, not when the command is built, so a command created earlier
        // still sends the current time in milliseconds.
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
        // Success passes the body on unchanged with a null error, and callers parse the JSON
        // themselves.
        cb.onComplete(null, json);
    }

}
