package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 给看病添加医嘱
 */
public class AddTreatSuggestCmd extends ApiRequest<String> {

    public AddTreatSuggestCmd(Context context, String treatId, String content) {
        super(context, ApiUrls.treatAddTreatAdvice);
        put("treatId", treatId);
        put("content", content);
    }

    /**
     * globalId ties the advice to the message it answers.
     */
    public AddTreatSuggestCmd(Context context, String treatId, String content, String globalId) {
        this(context, treatId, content);
        put("globalId", globalId);
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }
}
