package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 结束看病
 */
public class ModifyTreatStatusCmd extends ApiRequest<String> {

    public ModifyTreatStatusCmd(Context context, String treatId) {
        super(context, ApiUrls.treatEndTreat);
        put("treatId", treatId);
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }
}
