/*
 * Requests one page of FlupRecord items from the accompanyPlanLists endpoint, sending pageIndex
 * and pageSize exactly as given, and delivers the parsed list to the callback.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FlupRecord;

import java.lang.reflect.Type;
import java.util.List;

public class GetFlupRecordListCmd extends ApiRequest<List<FlupRecord>> {

    public GetFlupRecordListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.accompanyPlanLists);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String response) {
        Type type = new TypeToken<List<FlupRecord>>() {
        }.getType();
        // Only the list part that JsonParseUtils.getList extracts is parsed, not the whole
        // response. Gson returns null when that part is null or empty, and a null result goes to
        // parseJsonException instead of the callback.
        String list = JsonParseUtils.getList(response);
        Gson gson = new Gson();
        List<FlupRecord> strings = gson.fromJson(list, type);
        if (strings == null) {
            parseJsonException();
        } else {
            cb.onResult(null, strings);
        }

    }
}
