/*
 * Fetches one question's detail by id and parses it into an AskAnswer. It stores that object
 * through the DAO found at router path "/ask/dao" and only then passes it to the callback with no
 * error. A response that does not parse to an object goes to parseJsonException instead of the
 * callback.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.json.JsonParseUtils;

public class GetAskAnswerDetailCmd extends ApiRequest<AskAnswer> {


    public GetAskAnswerDetailCmd(Context context, String questionId) {
        super(context, ApiUrls.questionDetail);
        put("questionId", questionId);
    }

    @Override
    protected void onStringSuccess(String json) {
        AskAnswer askAnswer = JsonParseUtils.parseObject(json, AskAnswer.class);
        if (askAnswer != null) {
            AskDaoService<AskAnswer> askDaoHelper = (AskDaoService<AskAnswer>) RouterManager.getInstance().getByPath("/ask/dao");
            askDaoHelper.save(askAnswer);
            cb.onResult(null, askAnswer);
        } else {
            parseJsonException();
        }
    }
}
