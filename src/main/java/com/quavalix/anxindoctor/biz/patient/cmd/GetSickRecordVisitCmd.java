/*
 * Fetches one treatment conclusion detail by id, sent as "treatmentId", and parses the whole
 * response into a SickRecord with Gson. Gson yields null for an empty or "null" body, and that
 * case is routed to parseJsonException instead of the callback.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.vo.SickRecord;

public class GetSickRecordVisitCmd extends ApiRequest<SickRecord> {
    public GetSickRecordVisitCmd(Context context, String id) {
        super(context, ApiUrls.medicalTreatConclusionDetail);
        put("treatmentId", id);
    }

    @Override
    protected void onStringSuccess(String object) {
        SickRecord sickRecord = new Gson().fromJson(object, SickRecord.class);
        if (sickRecord == null)
            parseJsonException();
        else
            cb.onComplete(null, sickRecord);
    }
}
