/*
 * Looks up claimable doctor records by name and delivers them as a list of DoctorClaimInfo parsed
 * from the response's "list" field.
 */
package com.quavalix.anxindoctor.biz.login.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.List;

/**
 * 获取认领人信息(选择自己)
 */
public class GetClaimDoctorListCmd extends ApiRequest<List<DoctorClaimInfo>> {

    public GetClaimDoctorListCmd(Context context, String name) {
        super(context, ApiUrls.receiveSelectName);
        // Unlike the other commands here, this one puts its parameter in the constructor, so
        // nothing more needs to be set before exe.
        put("name", name);
    }

    @Override
    protected void onStringSuccess(String json) {
        String listJson = JsonParseUtils.getString(json, "list");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson can
        // build DoctorClaimInfo items.
        List<DoctorClaimInfo> list = JsonParseUtils.parseList(listJson, new com.google.gson.reflect.TypeToken<List<DoctorClaimInfo>>() {
        }.getType());
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            // A null parse result goes to parseJsonException instead, so this branch never passes
            // a null list to cb.
            parseJsonException();
        }
    }
}
