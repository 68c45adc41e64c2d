/*
 * Requests one page of allergy articles by page index and size, and parses the response into
 * AllergyArticle objects. Success completes the callback with the list; a response that does not
 * parse goes to parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.article.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.AllergyArticle;

import java.util.List;

public class GetAllergyArticleListCmd extends ApiRequest<List<AllergyArticle>> {

    public GetAllergyArticleListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.guideBusinessAdvArticleListDoc);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String jsonData) {
        // This endpoint nests the array under the "lists" key, unlike the other article list
        // commands, which use JsonParseUtils.getList.
        String listJson = JsonParseUtils.getString(jsonData, "lists");
        List<AllergyArticle> list = JsonParseUtils.parseList(listJson, new TypeToken<List<AllergyArticle>>() {
        }.getType());
        // Only a null result counts as failure, so an empty parsed list still completes normally.
        if (list == null) {
            parseJsonException();
        } else {
            cb.onComplete(null, list);
        }
    }
}
