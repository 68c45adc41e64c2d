/*
 * Shows a paged list of allergy articles and opens a tapped article's URL as a web page. onCreate
 * builds the list and adapter, attaches the click listener, then loads page 1 through the injected
 * ArticleService. Each result flows through onArticleListLoaded into setListData, which fills or
 * extends the adapter and decides whether another page may be requested. pageIndex is the shared
 * cursor: it advances only after a full page, and onLoadMore requests whatever page it points at.
 */
package com.quavalix.anxindoctor.biz.article;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.article.adapter.AllergyArticleListAdapter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.AllergyArticle;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

@Route(path = "/article/view/allergyList")
public class AllergyArticleListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_content_one)
    LinearLayout llContent;
    /**
     * Filled by the ARouter injector for this class; it has to be set before onCreate reaches
     * getArticleList.
     */
    @Autowired
    ArticleService articleService;
    private AllergyArticleListAdapter mArticleListAdapter;
    /**
     * 1-based page to request next; it stays the same when a page comes back short.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private EmptyHintView emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_allergy_article_list);
        initView();
        // initListener needs the adapter that initView creates, so these two calls cannot swap.
        initListener();
        startProgressBar();
        getArticleList();
    }

    private void getArticleList() {
        articleService.getAllergyArticleList(pageIndex, pageSize, (error, data) -> {
            onArticleListLoaded(error, data);
        });
    }

    private void onArticleListLoaded(Throwable error, List<AllergyArticle> data) {
        if (error == null) {
            setListData(data);
        } else if (pageIndex > 1) {
            mRecyclerView.completeLoadMore();
        }
        closeProgressBar();
    }

    private void initListener() {
        mArticleListAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Assigned at construction, before onCreate, so it is ready when initListener attaches it; the
     * lambda parameter named AllergyArticle is the tapped item.
     */
    SuperBaseAdapter.OnItemClickListener<AllergyArticle> onItemClickListener = (view, AllergyArticle, position) -> {
        onArticleItemClick(view, AllergyArticle, position);
    };

    private void initView() {
        titleBar.setBackTitle("过敏知识角");
        AppUtils.setupRecyclerView(mRecyclerView, false, true);
        mArticleListAdapter = new AllergyArticleListAdapter(mActivity);
        mRecyclerView.setAdapter(mArticleListAdapter);
        mRecyclerView.setLoadingListener(this);


        emptyLayout = new EmptyHintView(mActivity);
        emptyLayout.setHintText("暂无患教记录");
        emptyLayout.setExtraView(mRecyclerView);
    }

    private void onArticleItemClick(View view, AllergyArticle article, int position) {
        startToArticleDetail(article);
    }

    @Override
    public void onRefresh() {
        // 刷新功能取消
    }

    @Override
    public void onLoadMore() {
        // Requests the page pageIndex already points at, because setListData advanced it after the
        // last full page.
        getArticleList();
    }

    private void setListData(List<AllergyArticle> recordList) {
        // 刷新
        if (pageIndex == 1) {
            mArticleListAdapter.updateData(recordList);
        } else { // 加载更多
            mRecyclerView.completeLoadMore();
            mArticleListAdapter.addData(recordList);
        }
        // Example with pageSize 20: a page of 20 moves pageIndex from 1 to 2 and keeps load-more
        // on, while a page of 7 turns load-more off and leaves pageIndex unchanged.
        if (recordList.size() < pageSize) {
            mRecyclerView.setLoadMoreEnabled(false);
        } else {
            pageIndex++;
            mRecyclerView.setLoadMoreEnabled(true);
        }
        // The hint depends on the adapter's total count, so an empty later page does not bring it
        // back once earlier items exist.
        if (mArticleListAdapter.getDataCount() > 0) {
            emptyLayout.showHintState(false);
        } else {
            emptyLayout.showHintState(true);
        }
    }


    private void startToArticleDetail(AllergyArticle article) {
        // Opens the article's own URL; no detail request is made.
        AppUtils.openWebPage(this, article.getUrl());
    }

}
