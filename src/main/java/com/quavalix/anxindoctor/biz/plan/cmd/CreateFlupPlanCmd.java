/*
 * Posts a caller-supplied JSON string to the accompanyAddFlupPlan endpoint under the key "data",
 * and passes the raw response string to the callback with a null error.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

public class CreateFlupPlanCmd extends ApiRequest<String> {

    public CreateFlupPlanCmd(Context context, String params) {
        super(context, ApiUrls.accompanyAddFlupPlan);
        put("data", params);
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onResult(null, response);
    }
}
