/*
 * Submits a feedback question to the feedback endpoint and parses the reply into a FeedBackCommon.
 * The parsed object goes to the callback, or parseJsonException is called when parsing yields
 * null. The raw response is logged in both cases.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.vo.FeedBackCommon;

import com.alibaba.android.arouter.facade.annotation.Autowired;

public class AddFeedBacksCmd extends ApiRequest<FeedBackCommon> {

    @Autowired(name = "/me/dao/feedBackDao")
    DaoHelper<FeedBackCommon> feedBackDaoHelper;

    public AddFeedBacksCmd(Context context, String question) {
        super(context, ApiUrls.feedbackSubmit);
        // Injection runs before the question parameter is added, so the DAO field is set by the
        // end of construction.
        RouterManager.getInstance().inject(this);
        put("question", question);
    }

    @Override
    protected void onStringSuccess(String response) {
        FeedBackCommon feedBackCommon = JsonParseUtils.parseObject(response, FeedBackCommon.class);
        if (null != feedBackCommon) {
            cb.onComplete(null, feedBackCommon);
        } else {
            parseJsonException();
        }
        // Logging comes after the callback, so it also runs after parseJsonException.
        Logger.info(TAG, "success--" + response);
    }
}
