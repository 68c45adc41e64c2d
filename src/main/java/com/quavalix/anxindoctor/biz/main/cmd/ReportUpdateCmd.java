/*
 * Reports the app version for a doctor until a stored flag is set: exe answers (null, null) at
 * once while the flag is set, and only a successful answer sets it.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.PreferenceUtils;

/**
 * 升级后上报一次新版本；已上报过的版本不再发送，直接回调
 */
public class ReportUpdateCmd extends ApiRequest<String> {

    public ReportUpdateCmd(Context context, String doctorId) {
        super(context, ApiUrls.reportUpdate);
        put("doctorId", doctorId);
        put("version", AppManager.getInstance().getVersionName());
        isShowToast = false;
    }

    /**
     * Calls the overriding exe below, so the flag check applies on this path too.
     */
    public void exe(final ErrorCallback<String> callback) {
        exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void exe(ResultHandler<String> resultHandler) {
        if (PreferenceUtils.getBoolean(Constants.getReportUpdateKey())) {
            resultHandler.onComplete(null, null);
            return;
        }
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String response) {
        // Set only here, so a failed report leaves the flag clear and the next exe sends again.
        PreferenceUtils.putBoolean(Constants.getReportUpdateKey(), true);
        cb.onComplete(null, response);
    }
}
