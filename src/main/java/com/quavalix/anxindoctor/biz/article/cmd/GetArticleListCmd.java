/*
 * Requests one page of the doctor's own articles and turns the response's list section into
 * Article objects. Success completes with the list; a null parse result goes to
 * parseJsonException.
 */
package com.quavalix.anxindoctor.biz.article.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Article;

import java.util.List;

public class GetArticleListCmd extends ApiRequest<List<Article>> {

    public GetArticleListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.doctorArticleList);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String jsonData) {
        // getList pulls out the array part of the response; the same extraction is used by
        // SearchArticleCmd.
        String listJson = JsonParseUtils.getList(jsonData);
        List<Article> list = JsonParseUtils.parseList(listJson, new TypeToken<List<Article>>() {
        }.getType());
        // An empty list is a valid page, and only a null result is treated as a parse failure.
        if (list == null) {
            parseJsonException();
        } else {
            cb.onComplete(null, list);
        }
    }
}
