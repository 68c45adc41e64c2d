/*
 * Loads one page of invited doctors. The caller chooses the page index and size, and the "list"
 * field of the response is parsed into InviteDoctor objects. Results go to the callback, and a
 * null parse is reported through parseJsonException.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.InviteDoctor;

import java.lang.reflect.Type;
import java.util.List;

public class GetInviteDoctorListCmd extends ApiRequest<List<InviteDoctor>> {
    public GetInviteDoctorListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.inviteDoctorList);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String data) {
        Type type = new TypeToken<List<InviteDoctor>>() {

        }.getType();
        // Only the "list" field is parsed. Any other fields in the response, such as paging
        // details, are ignored here.
        List<InviteDoctor> inviteDoctors = JsonParseUtils.parseList(JsonParseUtils.getString(data,"list"), type);
        if (inviteDoctors != null) {
            cb.onComplete(null, inviteDoctors);
        } else {
            parseJsonException();
        }
    }
}
