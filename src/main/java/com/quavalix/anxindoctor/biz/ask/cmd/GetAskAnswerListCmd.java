/*
 * Requests a page of the question list, sending pageIndex, pageSize and type as parameters. The
 * whole response body is parsed as an AskAnswerList and handed to the callback. A null parse
 * result goes to parseJsonException, and the callback is not called from here.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.AskAnswerList;

/**
 * Description:获取问答列表
 */
public class GetAskAnswerListCmd extends ApiRequest<AskAnswerList> {

    public GetAskAnswerListCmd(Context context, int pageIndex, int pageSize, int type) {
        super(context, ApiUrls.questionList);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
        put("type", type);
    }

    @Override
    protected void onStringSuccess(String json) {
        AskAnswerList askAnswerList = JsonParseUtils.parseObject(json, AskAnswerList.class);
        if (askAnswerList != null) {
            cb.onResult(null, askAnswerList);
        } else {
            parseJsonException();
        }
    }
}
