/*
 * Fetches one article's detail by articleId and parses the whole response body into an Article.
 * The callback receives the Article only when parsing yields a non-null object.
 */
package com.quavalix.anxindoctor.biz.article.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Article;

public class GetArticleDetailCmd extends ApiRequest<Article> {

    public GetArticleDetailCmd(Context context, String articleId) {
        super(context, ApiUrls.doctorArticleDetailForDoc);
        put("articleId", articleId);
    }

    @Override
    protected void onStringSuccess(String jsonData) {
        // The response body itself is the article object; it is not unwrapped from an inner key
        // first.
        Article data = JsonParseUtils.parseObject(jsonData, Article.class);
        // A null parse result is sent to parseJsonException and never reaches the callback as a
        // null article.
        if (data != null) {
            cb.onComplete(null, data);
        } else {
            parseJsonException();
        }
    }
}
