/*
 * Fetches the appointment time sections for one appointment ID and delivers them as a single
 * CallAppointedTime object. The ID is put as "appointmentId" in exe just before the base request
 * runs, and onStringSuccess parses the whole response text into that object.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.CallAppointedTime;

/**
 * 预约时间段列表接口
 */
public class GetCallAppointSectionCmd extends ApiRequest<CallAppointedTime> {
    private String appointmentId;

    public GetCallAppointSectionCmd(Context context, String appointmentId) {
        super(context, ApiUrls.callAppointSectionList);
        this.appointmentId = appointmentId;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<CallAppointedTime> resultHandler) {
        put("appointmentId", appointmentId);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String result) {
        // If parsing returns null, parseJsonException is called and cb is not reached.
        CallAppointedTime callAppointedTime = JsonParseUtils.parseObject(result, CallAppointedTime.class);
        if (callAppointedTime != null) {
            cb.onComplete(null, callAppointedTime);
        } else {
            parseJsonException();
        }
    }
}
