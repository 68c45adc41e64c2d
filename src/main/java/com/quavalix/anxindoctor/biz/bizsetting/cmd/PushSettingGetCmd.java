/*
 * Requests the doctor's notification settings and passes the raw response string to the callback
 * without parsing it.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;

public class PushSettingGetCmd extends ApiRequest<String> {
    public PushSettingGetCmd(Context context) {
        super(context, ApiUrls.doctorNotificationSettings);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
