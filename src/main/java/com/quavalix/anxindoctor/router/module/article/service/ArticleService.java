/*
 * Routed service contract for articles: paged listing, keyword search, allergy article listing,
 * detail loading and deletion, each answering through a callback, plus calls that open the article
 * list, editor and detail screens.
 */
package com.quavalix.anxindoctor.router.module.article.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.AllergyArticle;
import com.quavalix.anxindoctor.vo.Article;

import java.util.List;

public interface ArticleService extends BizService {

    void getArticleList(int page, int pageSize, ErrorCallback<List<Article>> cb);

    /**
     * Unlike the other loaders, detail answers through a StatusCallback instead of an
     * ErrorCallback.
     */
    void getArticleDetail(String id, StatusCallback<Article> callback);

    void searchArticle(String keyword, int page, int pageSize, ErrorCallback<List<Article>> callback);

    void getAllergyArticleList(int page, int pageSize, ErrorCallback<List<AllergyArticle>> callback);

    void deleteArticle(String id, ErrorCallback<String> callback);

    void startArticle(boolean isEdit);

    void startEditArticle(String id);

    void startArticleDetail(String id, boolean isRepeat);

    void startAllergyArticle();
}
