/*
 * Requests one page of forwarding records for a question and turns the response's "list" field
 * into a List of ForwardRecord for the callback. A null result from parsing goes to
 * parseJsonException.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.ForwardRecord;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description:获取转发记录
 */
public class GetForwardRecordCmd extends ApiRequest<List<ForwardRecord>> {


    public GetForwardRecordCmd(Context context, String questionId, int pageIndex, int pageSize) {
        super(context, ApiUrls.questionRelayHistory);
        put("questionId", questionId);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String json) {
        // Gson needs this anonymous TypeToken subclass to keep the generic element type, which a
        // plain List.class would lose.
        Type listType = new TypeToken<List<ForwardRecord>>() {
        }.getType();
        String listJson = JsonParseUtils.getString(json, "list");
        List<ForwardRecord> list = JsonParseUtils.parseList(listJson, listType);
        if (list != null) {
            cb.onResult(null, list);
        } else {
            parseJsonException();
        }

    }
}
