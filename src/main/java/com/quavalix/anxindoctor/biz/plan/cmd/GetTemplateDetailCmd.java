/*
 * Fetches a template by templateId from accompanyTemplateDetail and parses it into FlupPlanModel,
 * the same type used for plan details, so templates and plans share one model.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FlupPlanModel;

public class GetTemplateDetailCmd extends ApiRequest<FlupPlanModel> {

    public GetTemplateDetailCmd(Context context, String templateId) {
        super(context, ApiUrls.accompanyTemplateDetail);
        put("templateId", templateId);
    }

    @Override
    protected void onStringSuccess(String response) {
        FlupPlanModel tempLate = JsonParseUtils.parseObject(response, FlupPlanModel.class);
        // Only a non-null model reaches the callback; otherwise parseJsonException is called.
        if(tempLate != null){
            cb.onResult(null, tempLate);
        }else {
            parseJsonException();
        }
    }
}
