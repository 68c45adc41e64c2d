/*
 * Searches answered questions by searchKey, one page at a time, and hands the parsed List of
 * AskAnswer to the callback. The list JSON is taken from the response with JsonParseUtils.getList
 * and parsed with a TypeToken that keeps the element type. A null result goes to
 * parseJsonException.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description:搜索我的问答
 */
public class SearchMyAnswerCmd extends ApiRequest<List<AskAnswer>> {


    public SearchMyAnswerCmd(Context context, String searchKey, int pageIndex, int pageSize) {
        super(context, ApiUrls.questionSearchAnsweredList);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
        put("searchKey", searchKey);
    }

    @Override
    protected void onStringSuccess(String json) {
        final String listJson = JsonParseUtils.getList(json);
        Type listType = new TypeToken<List<AskAnswer>>() {
        }.getType();
        List<AskAnswer> askAnswer = JsonParseUtils.parseList(listJson, listType);
        if (askAnswer != null) {
            cb.onResult(null, askAnswer);
        } else {
            parseJsonException();
        }
    }
}
