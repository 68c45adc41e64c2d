/*
 * Sends a delete request for one article, identified by articleId, to the doctorArticleDelete
 * endpoint, and completes with the raw response string and a null error.
 */
package com.quavalix.anxindoctor.biz.article.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

public class DeleteArticleCmd extends ApiRequest<String> {

    public DeleteArticleCmd(Context context, String articleId) {
        super(context, ApiUrls.doctorArticleDelete);
        put("articleId", articleId);
    }

    @Override
    protected void onStringSuccess(String jsonData) {
        cb.onComplete(null, jsonData);
    }

}
