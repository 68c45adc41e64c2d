/*
 * Sends the SMS notification flag to the set-notification URL and passes the raw response string
 * back to the callback without parsing it.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;

public class PushSettingSetCmd extends ApiRequest<String> {
    public PushSettingSetCmd(Context context, int isSendSms) {
        super(context, ApiUrls.doctorSetNotification);
        put("isSendSms", isSendSms);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
