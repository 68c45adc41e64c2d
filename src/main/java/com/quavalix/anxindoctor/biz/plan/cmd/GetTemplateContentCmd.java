/*
 * Loads the TaskBean.ContentBean entries from the accompanyFlupContentLists endpoint, which takes
 * no parameters, and delivers them to the callback as a list.
 */
package com.quavalix.anxindoctor.biz.plan.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.List;

public class GetTemplateContentCmd extends ApiRequest<List<TaskBean.ContentBean>> {

    public GetTemplateContentCmd(Context context) {
        super(context, ApiUrls.accompanyFlupContentLists);
    }

    @Override
    protected void onStringSuccess(String response) {
        // This uses the same two-step parse as the begin-type request: getList picks the list out
        // of the response, then parseList converts it through the TypeToken type. A null result is
        // reported through parseJsonException.
        List<TaskBean.ContentBean> flupContentList = JsonParseUtils.parseList(JsonParseUtils.getList(response),
                new TypeToken<List<TaskBean.ContentBean>>() {
                }.getType()
        );
        if(flupContentList == null){
            parseJsonException();
        } else {
            cb.onResult(null, flupContentList);
        }
    }
}
