/*
 * Fetches one plan by planId from the accompanyFlupPlanDetail endpoint, parses the whole response
 * as a FlupPlanModel, and passes it to the callback.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FlupPlanModel;

public class GetFollowPlanDetailCmd extends ApiRequest<FlupPlanModel> {

    public GetFollowPlanDetailCmd(Context context, String planId) {
        super(context, ApiUrls.accompanyFlupPlanDetail);
        put("planId", planId);
    }

    @Override
    protected void onStringSuccess(String response) {
        FlupPlanModel flupPlanModel = JsonParseUtils.parseObject(response, FlupPlanModel.class);
        // A null parse result goes to parseJsonException, so the callback is never handed a null
        // model.
        if (flupPlanModel == null) {
            parseJsonException();
        } else {
            cb.onResult(null, flupPlanModel);
        }
    }
}
