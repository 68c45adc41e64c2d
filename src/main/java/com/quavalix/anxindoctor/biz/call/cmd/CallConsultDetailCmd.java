/*
 * Fetches one call appointment's details by appointment ID and delivers them as a CallConsult. exe
 * adds the ID given to the constructor as the "appointmentId" parameter before the base ApiRequest
 * runs the request, and onStringSuccess parses the response text.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.CallConsult;

/**
 * 通话预约详情接口
 */
public class CallConsultDetailCmd extends ApiRequest<CallConsult> {
    private String appointmentId;

    public CallConsultDetailCmd(Context context, String appointmentId) {
        super(context, ApiUrls.callDetail);
        this.appointmentId = appointmentId;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<CallConsult> resultHandler) {
        put("appointmentId", appointmentId);

        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String result) {
        // If parsing yields null, parseJsonException runs instead of cb, so cb never receives a
        // null CallConsult from this method.
        CallConsult callConsult = JsonParseUtils.parseObject(result, CallConsult.class);
        if (callConsult != null) {
            cb.onComplete(null, callConsult);
        } else {
            parseJsonException();
        }
    }
}
