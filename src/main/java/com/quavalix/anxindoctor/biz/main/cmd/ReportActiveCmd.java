/*
 * Reports app activity with the login id, this device's id and the app version name, with
 * isShowToast cleared. The raw answer goes back unparsed, and exe(ErrorCallback) hands both error
 * and data to onError.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.AppUtils;

/**
 * 启动时上报活跃
 */
public class ReportActiveCmd extends ApiRequest<String> {

    /**
     * Parameters are fixed here, so the device id and version are read when the command is made,
     * not when it runs.
     */
    public ReportActiveCmd(Context context, String loginId) {
        super(context, ApiUrls.reportActive);
        put("loginId", loginId);
        put("deviceId", AppUtils.getDeviceId());
        put("version", AppManager.getInstance().getVersionName());
        isShowToast = false;
    }

    public void exe(final ErrorCallback<String> callback) {
        exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }
}
