/*
 * Requests one appointment by id from the appointDetailLight endpoint and parses the reply into an
 * Appoint. A successful parse reaches the callback with a null error; a null parse result goes to
 * parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.appoint.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Appoint;

public class AppointClinicDetailCmd extends ApiRequest<Appoint> {
    public AppointClinicDetailCmd(Context context, String appointmentId) {
        super(context, ApiUrls.appointDetailLight);
        put("appointmentId", appointmentId);
    }

    @Override
    protected void onStringSuccess(String resultMsg) {
        Appoint appoint = JsonParseUtils.parseObject(resultMsg, Appoint.class);
        if (appoint != null) {
            cb.onComplete(null, appoint);
        } else {
            parseJsonException();
        }
    }
}
