/*
 * Sends a decision on a call appointment. exe puts the handle type, the appointment ID and the
 * appointment time from the constructor as parameters before the base request runs. The response
 * text reaches cb as it is, unparsed, so the caller gets the raw string.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;

/**
 * 处理电话预约
 */
public class HandleCallAppointCmd extends ApiRequest<String> {
    private String appointmentId;
    private int handleType;
    private long appointmentTime;

    public HandleCallAppointCmd(Context context, int handleType, String appointmentId, long appointmentTime) {
        super(context, ApiUrls.callHandle);
        this.handleType = handleType;
        this.appointmentId = appointmentId;
        this.appointmentTime = appointmentTime;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> resultHandler) {
        put("handleType", handleType);
        put("appointmentId", appointmentId);
        put("appointmentTime", appointmentTime);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String result) {
        cb.onComplete(null, result);
    }
}
