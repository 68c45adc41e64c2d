/*
 * Sends a patient id and a string of group ids to the groupSetUserGroups endpoint as "pid" and
 * "groupids", then passes the raw reply string to the callback unchanged. Both parameters are set
 * in the constructor.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 功    能 : 病人分组设置
 */
public class SetPaintGroupCmd extends ApiRequest<String> {

    public SetPaintGroupCmd(Context context, String patientId, String groupIds) {
        super(context, ApiUrls.groupSetUserGroups);
        put("pid", patientId);
        put("groupids", groupIds);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
