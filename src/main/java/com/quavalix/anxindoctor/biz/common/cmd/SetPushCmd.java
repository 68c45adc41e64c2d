/*
 * Reports this device's push registration to the server, then binds or unbinds the doctor id as a
 * push alias of type axdoc. The constructor captures the push agent, doctor id and registration
 * id. exe refuses to send when the registration id is empty; otherwise it fills the request
 * parameters. On a successful reply, setAlias adds or deletes the alias according to isBound and
 * passes the raw response to the callback.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 上报推送设备信息，并用docId绑定或解绑推送别名
 */
public class SetPushCmd extends ApiRequest<String> {

    private String doctorId;
    private PushAgent pushAgent;
    private boolean isBound;
    private String deviceToken;

    public SetPushCmd(Context context, boolean isBound) {
        super(context, ApiUrls.apiPushList);
        // Clears the inherited toast flag for this request.
        isShowToast = false;
        this.isBound = isBound;
        pushAgent = PushAgent.getInstance(context);
        doctorId = ConfigDao.getDoctorId();
        deviceToken = pushAgent.getRegistrationId();
    }

    private void setAlias(String result) {
        try {
            if (isBound) {
                // Alias errors are only logged, and the callback still receives the server
                // response afterwards.
                pushAgent.addAlias(doctorId, "axdoc", callBack);
            } else {
                pushAgent.deleteAlias(doctorId, "axdoc", callBack);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        cb.onComplete(null, result);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> resultCallBack) {
        if (TextUtils.isEmpty(deviceToken)) {
            Logger.warnDefault("deviceToken is empty drop this request");
            // Completes with an error and an empty string without contacting the server.
            resultCallBack.onComplete(new Exception("deviceToken is null"), "");
            return;
        }
        put("deviceToken", deviceToken);
        put("appVersion", AppManager.getInstance().getVersionName());
        put("osType", "a");
        put("osVersion", android.os.Build.VERSION.RELEASE);
        put("docID", ConfigDao.getDoctorId());
        // 1 asks the server to bind and 0 to unbind, matching isBound.
        put("type", isBound ? 1 : 0);
        put("aliasType", "axdoc");
        super.exe(resultCallBack);
    }

    /**
     * The push SDK reports alias results here, and they are only logged.
     */
    private UTrack.ICallBack callBack = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean b, String s) {
            Logger.info(TAG, "isSuccess:" + b);
            Logger.info(TAG, "message:" + s);
        }
    };

    @Override
    protected void onStringSuccess(String responseStr) {
        setAlias(responseStr);
    }
}
