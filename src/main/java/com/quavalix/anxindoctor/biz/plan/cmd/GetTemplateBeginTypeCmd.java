/*
 * Loads the BeginDateType options from the accompanyStartDateType endpoint, which takes no
 * parameters, and delivers them to the callback as a list.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.BeginDateType;

import java.util.List;

public class GetTemplateBeginTypeCmd extends ApiRequest<List<BeginDateType>> {

    public GetTemplateBeginTypeCmd(Context context) {
        super(context, ApiUrls.accompanyStartDateType);
    }

    @Override
    protected void onStringSuccess(String response) {
        // The anonymous TypeToken subclass keeps the generic List<BeginDateType> type at runtime
        // so the parser can build typed elements. Only the part picked out by getList is parsed,
        // and a null result leads to parseJsonException.
        List<BeginDateType> beginDateTypeList = JsonParseUtils.parseList(
                JsonParseUtils.getList(response),
                new TypeToken<List<BeginDateType>>() {
                }.getType()
        );
        if (beginDateTypeList == null) {
            parseJsonException();
        } else {
            cb.onResult(null, beginDateTypeList);
        }
    }
}
