/*
 * Requests the clinic schedule with no parameters and hands the parsed ClinicSchedules to the
 * callback; a response that does not parse goes to parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.ClinicSchedules;

public class GetClinicScheduleCmd extends ApiRequest<ClinicSchedules> {

    public GetClinicScheduleCmd(Context context) {
        super(context, ApiUrls.appointLightSchedule);
    }


    @Override
    protected void onStringSuccess(String data) {
        // The whole response body is parsed, not a nested field.
        ClinicSchedules clinicSchedules = JsonParseUtils.parseObject(data, ClinicSchedules.class);
        if (clinicSchedules != null) {
            cb.onComplete(null, clinicSchedules);
        } else {
            parseJsonException();
        }
    }
}
