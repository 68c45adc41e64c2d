/*
 * Asks the server to add the patients in pids to a group, sending both values set in the
 * constructor, and hands the raw response string to the callback on success.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

public class AddGroupPaintsCmd extends ApiRequest<String> {
    public AddGroupPaintsCmd(Context context, String pids, String groupId) {
        super(context, ApiUrls.groupAddUser);
        put("groupId", groupId);
        put("pids", pids);
    }

    @Override
    protected void onStringSuccess(String object) {
        cb.onComplete(null, object);
    }
}
