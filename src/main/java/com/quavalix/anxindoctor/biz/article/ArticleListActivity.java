/*
 * Screen that lists the doctor's articles page by page through ArticleService, with keyword
 * search, creation, deletion by long press, and opening by status. onCreate injects the service,
 * builds views and helpers, wires listeners, then loads page 1. Each result goes through
 * setListData, which advances pageIndex. Search swaps llContent for the SearchArticlePage view,
 * and isSearch records which of the two is showing. EventBus events reload the first page or close
 * the screen.
 */
package com.quavalix.anxindoctor.biz.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.article.adapter.ArticleListAdapter;
import com.quavalix.anxindoctor.biz.article.util.SearchArticlePage;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.RefreshArticleEvent;
import com.quavalix.anxindoctor.event.ArticleSelectedEvent;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.ListTopBar;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.widgets.UpdateDeleteDialog;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/article/view/list")
public class ArticleListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    /**
     * Filled by RouterManager.inject in getIntentData. Every network call here goes through it, so
     * it must be injected before the first load.
     */
    @Autowired
    ArticleService articleService;
    private EmptyHintView emptyLayout;

    @BindView(R.id.et_search_key)
    EditText etSearchKey;

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private ListTopBar itemTitle;
    @BindView(R.id.ll_content_one)
    LinearLayout llContent;

    @BindView(R.id.ll_searchView)
    LinearLayout llSearchView;
    private ArticleListAdapter mArticleListAdapter;
    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;

    @BindView(R.id.search_recyclerView)
    SuperRecyclerView searchRecyclerView;

    @BindView(R.id.tv_create_article)
    TextView tvCreateArticle;
    /**
     * Number of the next page to request, starting at 1. It stays put on a short page and is reset
     * to 1 by the refresh event.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private SearchArticlePage searchArticlePage = null;
    /**
     * Read from the "is_select_article" intent extra and forwarded to the detail screen when an
     * article is opened.
     */
    private boolean isSelectArticle = false;
    private String searchKeyString = "";
    /**
     * True while the search results view is meant to be showing. It is set before the request
     * starts and read again when results arrive.
     */
    private boolean isSearch = false;
    /**
     * Shared by the main list and the search page, so a tap behaves the same in both.
     */
    com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<Article> onItemClickListener = (view, article, position) -> onItemClick(view, article, position);

    private void deleteArticleFromNet(Article article, final int index) {
        // The index is captured now and checked again in onDeleteResult, because the list may
        // change before the reply arrives.
        this.articleService.deleteArticle(article.getArticleId(), (throwable, result) -> onDeleteResult(index, throwable, result));
    }

    private void getArticleList() {
        this.articleService.getArticleList(this.pageIndex, this.pageSize, (throwable, list) -> onArticleListResult(throwable, list));
    }

    private void getIntentData() {
        RouterManager.getInstance().inject(this);
        this.isSelectArticle = getIntent().getBooleanExtra("is_select_article", false);
    }

    private void initListener() {
        this.tvCreateArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArticleListActivity.this.onClickCreateArticle(view);
            }
        });
        this.etSearchKey.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int canCount) {
                // Trimmed, so a key of only spaces counts as empty: it hides the clear button and
                // cannot start a search result view.
                ArticleListActivity.this.searchKeyString = s.toString().trim();
                if (TextUtils.isEmpty(ArticleListActivity.this.searchKeyString)) {
                    ArticleListActivity.this.ivClear.setVisibility(View.GONE);
                } else {
                    ArticleListActivity.this.ivClear.setVisibility(View.VISIBLE);
                }
                // Deleting all text while results are shown returns to the normal list without
                // pressing clear.
                if (ArticleListActivity.this.isSearch && TextUtils.isEmpty(ArticleListActivity.this.searchKeyString)) {
                    ArticleListActivity.this.switchSearchLayout(false);
                }
            }
        });
        this.etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return ArticleListActivity.this.onEditorAction(textView, actionId, keyEvent);
            }
        });
        this.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArticleListActivity.this.onClickClear(view);
            }
        });
        // Relies on initView having created searchArticlePage and mArticleListAdapter first;
        // called earlier these lines would throw NullPointerException.
        this.searchArticlePage.setOnItemClickListener(this.onItemClickListener);
        this.mArticleListAdapter.setOnItemClickListener(this.onItemClickListener);
        this.mArticleListAdapter.setOnItemLongClickListener((view, item, position) -> onItemLongClick(view, item, position));
    }

    private void initView() {
        this.titleBar.setTitle("患教文章");
        AppUtils.setupRecyclerView(this.mRecyclerView, false, true);
        ArticleListAdapter articleListAdapter = new ArticleListAdapter(this.mActivity);
        this.mArticleListAdapter = articleListAdapter;
        this.mRecyclerView.setAdapter(articleListAdapter);
        this.mRecyclerView.setLoadingListener(this);
        SearchArticlePage searchArticlePage = new SearchArticlePage(this.mActivity, this.searchRecyclerView, this.llSearchView);
        this.searchArticlePage = searchArticlePage;
        searchArticlePage.setOnSearchResult(() -> onSearchResult());
        EmptyHintView emptyHintView = new EmptyHintView(this.mActivity, this.llContent);
        this.emptyLayout = emptyHintView;
        emptyHintView.setHintText("暂无患教记录");
        this.emptyLayout.setExtraView(this.mRecyclerView);
        ListTopBar listTopBar = new ListTopBar(this.mActivity);
        this.itemTitle = listTopBar;
        listTopBar.setTitle("我的患教");
        this.itemTitle.setTopHeight(44);
        this.itemTitle.setTitleColor(getResources().getColor(R.color.black_level_one));
    }

    /**
     * On an error for a later page, the load-more footer is completed so it stops spinning. On a
     * page-1 error the list is left as it was. The progress bar closes in every case.
     */
    private void onArticleListResult(Throwable th, List list) {
        if (th == null) {
            setListData(list);
        } else if (this.pageIndex != 1) {
            this.mRecyclerView.completeLoadMore();
        }
        closeProgressBar();
    }

    private void onClickCreateArticle(View v) {
        startActivity(new Intent(this.mActivity, EditArticleActivity.class));
    }

    /**
     * Re-applies the layout from isSearch when results arrive. If the user cleared the text while
     * the request ran, isSearch is already false and the list stays visible.
     */
    private void onSearchResult() {
        closeProgressBar();
        if (this.isSearch) {
            switchSearchLayout(true);
        } else {
            switchSearchLayout(false);
        }
    }

    /**
     * Only the keyboard's search action starts a search. Both branches return false, so the event
     * is not reported as consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this.mActivity);
            searchArticle();
            return false;
        }
        return false;
    }

    private void onClickClear(View v) {
        // Switches back first, so the watcher fired by setText("") sees isSearch false and does
        // not switch a second time.
        if (this.isSearch) {
            switchSearchLayout(false);
        }
        this.etSearchKey.setText("");
    }

    private void onItemLongClick(View v, Object item, int position) {
        // Casting null is allowed in Java, so the null check after the cast still guards
        // showDeleteDialog.
        Article article = (Article) item;
        if (item != null) {
            showDeleteDialog(article, position);
        }
    }

    private void searchArticle() {
        startProgressBar();
        this.isSearch = true;
        this.searchArticlePage.searchArticle(this.searchKeyString);
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. A page shorter than pageSize
     * ends paging. For example, with pageSize 20, a first reply of 20 items sets pageIndex to 2
     * with load more on; a next reply of 7 items is appended, load more turns off, and pageIndex
     * stays 2.
     */
    private void setListData(List<Article> list) {
        if (this.pageIndex == 1) {
            this.mArticleListAdapter.updateData(list);
        } else {
            this.mRecyclerView.completeLoadMore();
            this.mArticleListAdapter.addData(list);
        }
        if (list.size() < this.pageSize) {
            this.mRecyclerView.setLoadMoreEnabled(false);
        } else {
            this.pageIndex++;
            this.mRecyclerView.setLoadMoreEnabled(true);
        }
        // Uses the adapter's total count rather than this page's size, so an empty later page does
        // not show the empty hint over earlier rows.
        if (this.mArticleListAdapter.getDataCount() > 0) {
            this.emptyLayout.showHintState(false);
        } else {
            this.emptyLayout.showHintState(true);
        }
    }

    private void showDeleteDialog(final Article article, final int position) {
        final UpdateDeleteDialog updateDeleteDialog = new UpdateDeleteDialog(this);
        updateDeleteDialog.show();
        updateDeleteDialog.showOnlySecondText("删除患教文章");
        updateDeleteDialog.setSecondClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArticleListActivity.this.onClickDeleteConfirm(updateDeleteDialog, article, position, view);
            }
        });
    }

    private void startToArticleDetail(Article article) {
        this.articleService.startArticleDetail(article.getArticleId(), this.isSelectArticle);
    }

    private void switchSearchLayout(boolean isSearchView) {
        if (isSearchView) {
            this.searchArticlePage.showSearchView();
            this.llContent.setVisibility(View.GONE);
        } else {
            this.searchArticlePage.hideSearchView();
            this.llContent.setVisibility(View.VISIBLE);
        }
        this.isSearch = isSearchView;
    }

    private void onClickDeleteConfirm(UpdateDeleteDialog dialog, Article article, int position, View view) {
        // Only the dialog's second text, labelled as delete, confirms. Other clicks routed here
        // leave the dialog open.
        if (view.getId() == R.id.change_tv_2) {
            dialog.dismiss();
            startProgressBar();
            deleteArticleFromNet(article, position);
        }
    }

    private void onDeleteResult(int position, Throwable throwable, String result) {
        // The position is checked against the current count so a reload between request and reply
        // cannot delete past the end. On failure nothing is removed and no message is shown.
        if (throwable == null && this.mArticleListAdapter.getDataCount() > position) {
            this.mArticleListAdapter.deleteItem(position);
            showToast("删除成功");
        }
        closeProgressBar();
    }

    private void onItemClick(View itemView, Article data, int position) {
        // Items without an article id are ignored. Statuses outside 1–5 fall through and do
        // nothing.
        if (data == null || TextUtils.isEmpty(data.getArticleId())) {
            return;
        }
        // Statuses 1 and 4 open the detail page; 2, 3 and 5 open the editor
        int status = data.getStatus();
        if (status == 1 || status == 4) {
            startToArticleDetail(data);
        } else if (status == 2 || status == 3 || status == 5) {
            this.articleService.startEditArticle(data.getArticleId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the service must be injected before getArticleList, and views must exist
        // before listeners are attached.
        customSetContentView(R.layout.activity_article_list);
        getIntentData();
        initView();
        initListener();
        startProgressBar();
        getArticleList();
    }

    /**
     * Closes this screen when an ArticleSelectedEvent arrives, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleSelectFinish(ArticleSelectedEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshList(RefreshArticleEvent event) {
        // Resetting to page 1 makes setListData replace the list instead of appending to it.
        this.pageIndex = 1;
        getArticleList();
    }

    @Override
    public void onLoadMore() {
        getArticleList();
    }

    /**
     * Left empty, so pull-to-refresh does not reload the list; reloading comes only from the
     * refresh event.
     */
    @Override
    public void onRefresh() {
    }
}
