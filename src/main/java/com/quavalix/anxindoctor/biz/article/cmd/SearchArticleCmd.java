/*
 * Runs a paged keyword search over articles. The key, page index and page size go out as request
 * parameters, and the list part of the response is parsed into Article objects, as in
 * GetArticleListCmd.
 */
package com.quavalix.anxindoctor.biz.article.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Article;

import java.util.List;

public class SearchArticleCmd extends ApiRequest<List<Article>> {

    /**
     * pageIndex and pageSize are passed through unchanged; SearchArticlePage starts at 1 and uses
     * a page size of 20.
     */
    public SearchArticleCmd(Context context, String searchKey, int pageIndex, int pageSize) {
        super(context, ApiUrls.doctorArticleSearch);
        put("searchKey", searchKey);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String jsonData) {
        // Extracts the list section first; an unparseable response goes to parseJsonException
        // instead of completing.
        String listJson = JsonParseUtils.getList(jsonData);
        List<Article> list = JsonParseUtils.parseList(listJson, new TypeToken<List<Article>>() {
        }.getType());
        if (list == null) {
            parseJsonException();
        } else {
            cb.onComplete(null, list);
        }
    }
}
