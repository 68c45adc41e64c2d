/*
 * Requests the feedback list as a single fixed page: page index 1 holding at most 100 entries. It
 * parses the list part of the response into FeedBackCommon objects and passes them to the
 * callback. A null parse result is reported through parseJsonException instead. The injected
 * feedBack DAO helper is declared here but is not read by this class's code.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.FeedBack;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FeedBackCommon;

import java.lang.reflect.Type;
import java.util.List;

public class GetFeedBacksCmd extends ApiRequest<List<FeedBackCommon>> {
    @Autowired(name = "/me/dao/feedBackDao")
    DaoHelper<FeedBack> feedBackDaoHelper;

    public GetFeedBacksCmd(Context context) {
        super(context, ApiUrls.feedbackList);
        put("pageIndex", 1);
        put("pageSize", 100);
    }

    @Override
    protected void onStringSuccess(String data) {
        Type type = new TypeToken<List<FeedBackCommon>>() {

        }.getType();
        // getList extracts the list portion of the response, which parseList then maps to
        // FeedBackCommon using the generic type captured above.
        List<FeedBackCommon> feedBacks = JsonParseUtils.parseList(JsonParseUtils.getList(data),type);
        if (feedBacks != null) {
            cb.onComplete(null, feedBacks);
        } else {
            parseJsonException();
        }
    }
}
