/*
 * Implements ArticleService as an ARouter-registered service. Each data method builds one request
 * command with the stored context, then turns its ResultHandler.onComplete into a single
 * callback.onError(e, result) call, so success and failure both arrive there and callers must test
 * e. init has to run before any request method, because mContext is set only there. The start
 * methods fill a Bundle with page arguments and go to an article route through toPageByPath.
 */
package com.quavalix.anxindoctor.biz.article.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.article.cmd.DeleteArticleCmd;
import com.quavalix.anxindoctor.biz.article.cmd.GetAllergyArticleListCmd;
import com.quavalix.anxindoctor.biz.article.cmd.GetArticleDetailCmd;
import com.quavalix.anxindoctor.biz.article.cmd.GetArticleListCmd;
import com.quavalix.anxindoctor.biz.article.cmd.SearchArticleCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.vo.AllergyArticle;
import com.quavalix.anxindoctor.vo.Article;

import java.util.List;

@Route(path = "/article/service")
public class ArticleServiceImpl implements ArticleService {
    /**
     * Assigned only in init; the command constructors receive it as their Context.
     */
    private Context mContext;

    @Override
    public void deleteArticle(String articleId, final ErrorCallback<String> callback) {
        new DeleteArticleCmd(mContext, articleId).exe(new com.quavalix.anxindoctor.http.Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String jsonData) {
                // Forwards both the error and the raw response, so a null e means the delete
                // succeeded.
                callback.onError(e, jsonData);
            }
        });

    }

    @Override
    public void getAllergyArticleList(int pageIndex, int pageSize, final ErrorCallback<List<AllergyArticle>> callback) {
        new GetAllergyArticleListCmd(mContext, pageIndex, pageSize).exe(new com.quavalix.anxindoctor.http.Request2.ResultHandler<List<AllergyArticle>>() {
            @Override
            public void onComplete(Throwable e, List<AllergyArticle> list) {
                // The list is whatever the command completed with; when e is non-null, callers
                // should not rely on it.
                callback.onError(e, list);
            }
        });
    }

    @Override
    public void getArticleDetail(String articleId, final StatusCallback<Article> callback) {
        new GetArticleDetailCmd(mContext, articleId).exe(new Request2.ResultHandler<Article>() {
            // Besides the normal completion, toast events are passed on as a status callback after
            // the default handling runs.
            @Override
            public void showToast(boolean b) {
                super.showToast(b);
                // Here code and data are members inherited from ResultHandler, not the onComplete
                // parameter.
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable e, Article data) {
                callback.onError(e, data);
            }
        });
    }

    @Override
    public void getArticleList(int pageIndex, int pageSize, final ErrorCallback<List<Article>> callback) {
        new GetArticleListCmd(mContext, pageIndex, pageSize).exe(new Request2.ResultHandler<List<Article>>() {
            @Override
            public void onComplete(Throwable e, List<Article> list) {
                // Success and failure share this one callback method, and e decides which case
                // happened.
                callback.onError(e, list);
            }
        });
    }

    @Override
    public void init(Context context) {
        // Must be called before deleteArticle, getArticleList or any other request method.
        mContext = context;
    }

    @Override
    public void searchArticle(String searchKey, int pageIndex, int pageSize, final ErrorCallback<List<Article>> callback) {
        new SearchArticleCmd(mContext, searchKey, pageIndex, pageSize).exe(new com.quavalix.anxindoctor.http.Request2.ResultHandler<List<Article>>() {
            @Override
            public void onComplete(Throwable e, List<Article> list) {
                // The search results for the requested page are passed through as parsed, with no
                // merging across pages.
                callback.onError(e, list);
            }
        });
    }

    @Override
    public void startAllergyArticle() {
        Bundle bundle = new Bundle();
        // The allergy list route takes no arguments, so an empty Bundle is passed.
        toPageByPath("/article/view/allergyList", bundle);
    }

    @Override
    public void startArticle(boolean isSelectArticle) {
        Bundle bundle = new Bundle();
        // The "is_select_article" key is shared with startArticleDetail, so both pages read the
        // same flag name.
        bundle.putBoolean("is_select_article", isSelectArticle);
        toPageByPath("/article/view/list", bundle);
    }

    @Override
    public void startArticleDetail(String articleId, boolean isSelectArticle) {
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        bundle.putBoolean("is_select_article", isSelectArticle);
        toPageByPath("/article/view/detail", bundle);

    }

    @Override
    public void startEditArticle(String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        // Only the article id is passed; the edit page gets no selection flag.
        toPageByPath("/article/view/edit", bundle);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        // Every start method ends here, so all page navigation goes through RouterManager.
        RouterManager.getInstance().navigate(path, bundle);
    }
}
