/*
 * Manages a paged article search list inside an activity. The constructor sets up the recycler
 * view and adapter, then injects articleService through RouterManager. searchArticle starts again
 * at page 1 and onLoadMore asks for the next page, and both go through the service to
 * onArticleResult. setSearchListData then replaces or appends rows, moves pageIndex forward only
 * after a full page, and switches load-more and the empty hint on or off. Pull-to-refresh does
 * nothing, and visibility is controlled only through the parent view.
 */
package com.quavalix.anxindoctor.biz.article.util;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.article.adapter.ArticleListAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Article;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class SearchArticlePage implements SuperRecyclerView.LoadingListener {
    /**
     * Null until RouterManager.inject runs at the end of the constructor, so no search may start
     * before construction completes.
     */
    @Autowired
    ArticleService articleService;
    private SuperRecyclerView mSearchRecyclerView;
    private ArticleListAdapter mSearchListAdapter;
    private BaseActivity mActivity;
    private View mSearchViewParent;
    private EmptyHintView emptyLayout;
    /**
     * pageIndex is the next page to request; it is set to 1 by searchArticle and increased only
     * after a full page. pageSize is fixed at 20.
     */
    private int pageIndex, pageSize = 20;
    private String searchKey = "";
    private OnSearchResult onSearchResult;
    private SuperBaseAdapter.OnItemClickListener itemClickListener;

    public SearchArticlePage(BaseActivity activity, SuperRecyclerView recyclerView, View parent) {
        mSearchRecyclerView = recyclerView;
        mActivity = activity;
        mSearchViewParent = parent;
        initRecyclerView();
        initListener();
        // Runs after the views are set up; articleService is available from this point on.
        RouterManager.getInstance().inject(SearchArticlePage.this);
    }

    /**
     * The result listener fires on both success and failure. On a failed later page, only the
     * load-more spinner stops and pageIndex stays the same, so the next load-more asks for the
     * same page again. A failed first page leaves the current rows as they are.
     */
    private void onArticleResult(Throwable e, List<Article> list) {
        if (onSearchResult != null) {
            onSearchResult.onResult();
        }
        if (e == null) {
            setSearchListData(list);
        } else if (pageIndex != 1) {
            mSearchRecyclerView.completeLoadMore();
        }
    }

    private void onItemClicked(View view, Object object, int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, object, index);
        }
    }

    private void getSearchData() {
        // The callback adapts the service's (error, list) result into onArticleResult.
        articleService.searchArticle(searchKey, pageIndex, pageSize, (e, list) -> onArticleResult(e, list));
    }

    private void initListener() {
        mSearchListAdapter.setOnItemClickListener((view, object, index) -> onItemClicked(view, object, index));
    }

    /**
     * The adapter is put in search mode, and the empty-hint view is attached to the parent view.
     */
    private void initRecyclerView() {
        AppUtils.setupRecyclerView(mSearchRecyclerView, false, true);
        mSearchRecyclerView.setLoadingListener(this);
        mSearchListAdapter = new ArticleListAdapter(mActivity);
        mSearchListAdapter.setSearchStatus(true);
        mSearchRecyclerView.setAdapter(mSearchListAdapter);
        emptyLayout = new EmptyHintView(mActivity, mSearchViewParent);
        emptyLayout.setHintText("没有发现相关患教");
    }

    private void scrollToTop() {
        if (mSearchListAdapter.getDataCount() > 0) {
            mSearchRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Page 1 replaces the rows and scrolls to the top; later pages are appended after the spinner
     * stops. For example, with pageSize 20, a first page of 20 moves pageIndex to 2 with load-more
     * on; a second page of 7 is appended and switches load-more off.
     */
    private void setSearchListData(List<Article> list) {
        if (pageIndex == 1) {
            mSearchListAdapter.updateData(list);
            scrollToTop();
        } else {
            mSearchRecyclerView.completeLoadMore();
            mSearchListAdapter.addData(list);
        }
        // A short page means there is no more data, so pageIndex stays the same and load-more is
        // disabled.
        if (list.size() < pageSize) {
            mSearchRecyclerView.setLoadMoreEnabled(false);
        } else {
            pageIndex++;
            mSearchRecyclerView.setLoadMoreEnabled(true);
        }
        // The hint depends on the total rows in the adapter, not on the size of this page.
        if (mSearchListAdapter.getDataCount() > 0) {
            emptyLayout.showHintWithView(false, mSearchRecyclerView);
        } else {
            emptyLayout.showHintWithView(true, mSearchRecyclerView);
        }
    }

    public void hideSearchView() {
        mSearchViewParent.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        getSearchData();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * An empty key is ignored and leaves the previous results and paging as they are.
     */
    public void searchArticle(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searchKey = key;
        pageIndex = 1;
        getSearchData();
    }

    /**
     * Adapter clicks are forwarded to this listener through onItemClicked; while it is null,
     * clicks do nothing.
     */
    public void setOnItemClickListener(SuperBaseAdapter.OnItemClickListener<Article> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSearchResult(OnSearchResult onSearchResult) {
        this.onSearchResult = onSearchResult;
    }

    public void showSearchView() {
        mSearchViewParent.setVisibility(View.VISIBLE);
    }

    public interface OnSearchResult {
        void onResult();
    }

}
