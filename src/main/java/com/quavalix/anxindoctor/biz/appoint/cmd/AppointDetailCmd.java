/*
 * Requests one appointment by id from the queenDetail endpoint and parses the reply into an
 * Appoint. A parsed object reaches the callback with a null error, while a null parse result is
 * routed to parseJsonException.
 */
package com.quavalix.anxindoctor.biz.appoint.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Appoint;

public class AppointDetailCmd extends ApiRequest<Appoint> {
    public AppointDetailCmd(Context context, String appointmentId) {
        super(context, ApiUrls.queenDetail);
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
