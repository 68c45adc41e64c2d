/*
 * Checks and tracks an article while it is being edited, reading the live Article through
 * ArticleProxy each time and sending user messages through it. Content entries of type 3 count as
 * present if any of content, path or saveName is set; entries of other types need content.
 * saveArticleStatus stores a JSON snapshot, and isChange compares the current JSON with it, which
 * drives isEnablePushButton. getArticleJsonData replaces the live article's list with a copy that
 * has empty entries removed, so any call that goes through it, isChange included, changes the
 * article.
 */
package com.quavalix.anxindoctor.biz.article.util;

import android.text.TextUtils;

import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Article;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditArticleHelper {

    /**
     * JSON snapshot set by saveArticleStatus and used as the baseline in isChange.
     */
    private String tempArticleJson = "";
    private ArticleProxy articleProxy;
    private Article tempArticle;

    public EditArticleHelper(ArticleProxy articleProxy) {
        this.articleProxy = articleProxy;
    }

    /**
     * Removes entries in place through the iterator, so the list must be mutable; callers pass a
     * copy when the article should stay untouched.
     */
    public static void clearArticleEmptyData(List<Article.ArticleContent> list) {
        for (Iterator<Article.ArticleContent> li = list.iterator(); li.hasNext(); ) {
            Article.ArticleContent articleContent = li.next();
            if (articleContent.getType() == 3) {
                if (TextUtils.isEmpty(articleContent.getContent()) && TextUtils.isEmpty(articleContent.getPath()) && TextUtils.isEmpty(articleContent.getSaveName())) {
                    li.remove();
                }
            } else {
                if (TextUtils.isEmpty(articleContent.getContent())) {
                    li.remove();
                }
            }
        }
    }

    private Article copyArticle() {
        Article article = articleProxy.getArticle();
        Article result = new Article();
        result.setTitle(article.getTitle());
        result.setSickKind(article.getSickKind());
        List<Article.ArticleContent> list = new ArrayList<>();
        for (Article.ArticleContent ac : article.getList()) {
            list.add(new Article.ArticleContent(ac.getType(), ac.getContent(), ac.getNote()));
        }
        result.setList(list);
        return result;
    }

    /**
     * Returns true and shows one message for the first missing part, checked in the order title,
     * sick kind, body. For example, a body that holds only a non-type-3 entry with empty content
     * is stripped to size 0 and gives the body message.
     */
    public boolean checkArticleEmpty() {
        Article article = articleProxy.getArticle();
        if (TextUtils.isEmpty(article.getTitle())) {
            articleProxy.showToast("请输入标题");
            return true;
        }
        if (TextUtils.isEmpty(article.getSickKind())) {
            articleProxy.showToast("请输入适用疾病");
            return true;
        }
        // Filters a copy so that checking never removes entries from the article.
        List<Article.ArticleContent> list = new ArrayList<>();
        list.addAll(article.getList());
        clearArticleEmptyData(list);
        if (list.size() == 0) {
            articleProxy.showToast("请输入文章正文内容");
            return true;
        }
        return false;
    }

    /**
     * Returns the first type-3 entry that has a path but no saveName, or null if there is none.
     */
    public Article.ArticleContent checkHaveLocalImages() {
        Article article = articleProxy.getArticle();
        for (Article.ArticleContent ac : article.getList()) {
            if (ac.getType() == 3 && !TextUtils.isEmpty(ac.getPath()) && TextUtils.isEmpty(ac.getSaveName())) {
                return ac;
            }
        }
        return null;
    }

    public String getArticleJsonData() {
        Article article = articleProxy.getArticle();
        List<Article.ArticleContent> list = new ArrayList<>();
        list.addAll(article.getList());
        // The live article gets the new list before it is filtered, so its empty entries are
        // dropped too, not just in the JSON.
        article.setList(list);
        clearArticleEmptyData(list);
        return JsonParseUtils.toJson(article);
    }

    /**
     * Adds the lengths of title and sick kind, plus the note of each type-3 entry or the content
     * of any other entry. For example, title "Flu", sick kind "Cold" and one content "abc" give 3
     * + 4 + 3 = 10. Requires these strings to be non-null.
     */
    public int getArticleTextCount() {
        Article article = articleProxy.getArticle();
        int size = article.getTitle().length() + article.getSickKind().length();
        for (Article.ArticleContent articleContent : article.getList()) {
            if (articleContent.getType() == 3) {
                size += articleContent.getNote().length();
            } else {
                size += articleContent.getContent().length();
            }
        }
        return size;
    }

    /**
     * Like checkArticleEmpty but reversed and with no messages: true only when title, sick kind
     * and every body entry are all empty.
     */
    public boolean isAllArticleEmpty() {
        Article article = articleProxy.getArticle();
        if (!TextUtils.isEmpty(article.getTitle())) {
            return false;
        }
        if (!TextUtils.isEmpty(article.getSickKind())) {
            return false;
        }
        List<Article.ArticleContent> list = new ArrayList<>();
        list.addAll(article.getList());
        clearArticleEmptyData(list);
        return list.size() == 0;
    }

    public boolean isChange() {
        // Going through getArticleJsonData strips empty entries from the live article as a side
        // effect.
        String json = getArticleJsonData();
        return !TextUtils.equals(tempArticleJson, json);
    }

    public boolean isCheckingAndSuccessStatus() {
        Article article = articleProxy.getArticle();
        // True only for status 1 or 4.
        return article.getStatus() == 1 || article.getStatus() == 4;
    }

    /**
     * Articles outside status 1 and 4 can always be pushed; articles with those statuses can be
     * pushed only after they change from the saved snapshot.
     */
    public boolean isEnablePushButton() {
        if (!isCheckingAndSuccessStatus()) {
            return true;
        }
        if (isChange()) {
            return true;
        }
        return false;
    }

    public void saveArticleStatus() {
        // Call after loading or submitting, so that later isChange calls compare against this
        // point.
        tempArticleJson = getArticleJsonData();
    }

    /**
     * Supplies the article being edited and shows messages to the user; getArticle is called again
     * on every check.
     */
    public interface ArticleProxy {
        Article getArticle();

        void showToast(String text);
    }
}
