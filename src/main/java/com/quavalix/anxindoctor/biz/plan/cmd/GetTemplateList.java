/*
 * Requests the template list from accompanyTemplateLists with no parameters. Unlike the list
 * requests that use getList, it parses the whole response as one TempLateList object and reports a
 * null result through parseJsonException.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.TempLateList;

public class GetTemplateList extends ApiRequest<TempLateList> {
    public GetTemplateList(Context context) {
        super(context, ApiUrls.accompanyTemplateLists);
    }

    @Override
    protected void onStringSuccess(String response) {
        TempLateList list = JsonParseUtils.parseObject(response, TempLateList.class);
        if(list == null){
            parseJsonException();
        } else {
            cb.onResult(null, list);
        }
    }
}
