/*
 * Requests the PlanTime for the given pid from the accompanyPatientRecentFlupPlan endpoint and
 * parses the whole response into it. A null parse result goes to parseJsonException; otherwise the
 * object goes to the callback.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.PlanTime;

public class GetPlanTimeCmd extends ApiRequest<PlanTime> {
    public GetPlanTimeCmd(Context context, String pid) {
        super(context, ApiUrls.accompanyPatientRecentFlupPlan);
        put("pid", pid);
    }

    @Override
    protected void onStringSuccess(String object) {
        PlanTime planTime = JsonParseUtils.parseObject(object, PlanTime.class);
        if (planTime == null)
            parseJsonException();
        else
            cb.onComplete(null, planTime);
    }
}
