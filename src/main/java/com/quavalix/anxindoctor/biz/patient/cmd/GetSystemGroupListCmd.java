/*
 * Fetches one page of patients in a system group, chosen by type, with paging set by pageIndex and
 * pageSize. The response's list is parsed into patients and passed to the callback without storing
 * anything locally.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;

import java.util.List;

public class GetSystemGroupListCmd extends ApiRequest<List<Patient>> {
    public GetSystemGroupListCmd(Context context, int type, int pageIndex, int pageSize) {
        super(context, ApiUrls.doctorSysGroupDetail);
        put("type", type);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String object) {
        List<Patient> patients = JsonUtils.parsePatientList(JsonParseUtils.getList(object));
        cb.onComplete(null, patients);
    }
}
