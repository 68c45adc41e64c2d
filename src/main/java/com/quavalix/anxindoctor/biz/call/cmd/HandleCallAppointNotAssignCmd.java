/*
 * Posts a handle type and an appointment ID to ApiUrls.callHandleDistribute, with no appointment
 * time, unlike HandleCallAppointCmd. Both values are put in exe right before the base request
 * runs, and the raw response string goes straight to cb without parsing.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;

/**
 * 处理非用户指定时间电话预约
 */
public class HandleCallAppointNotAssignCmd extends ApiRequest<String> {
    private String appointmentId;
    private int handleType;

    public HandleCallAppointNotAssignCmd(Context context, int handleType, String appointmentId) {
        super(context, ApiUrls.callHandleDistribute);
        this.handleType = handleType;
        this.appointmentId = appointmentId;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> resultHandler) {
        put("handleType", handleType);
        put("appointmentId", appointmentId);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String result) {
        cb.onComplete(null, result);
    }
}
