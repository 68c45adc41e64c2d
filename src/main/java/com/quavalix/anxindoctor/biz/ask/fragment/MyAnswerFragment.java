/*
 * Shows the user's answers in a paged pull-to-refresh list, with a keyword search that swaps in a
 * second list. Main pages come from askService.getAskAnswerList and search pages from
 * searchMyAnswerCmd. Both callbacks feed setData or setSearchListData, which advance their own
 * page counter only when a full page arrives. The isSearch flag records which list is showing and
 * blocks main-list refreshes while searching. One EmptyHintView serves both lists, so each data
 * handler sets its hint text first.
 */
package com.quavalix.anxindoctor.biz.ask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyAnswerAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class MyAnswerFragment extends BaseFragment implements XListView.XListViewListener {
    private EmptyHintView emptyLayout;
    /**
     * Next main-list page to request; starts at 1 and is reset by onRefresh.
     */
    private int pageIndex = 1;
    private XListView listView;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * Used both as the request size and as the full-page test that decides whether more pages
     * exist.
     */
    private int pageSize = 20;
    private static final int REQUEST_CODE_DETAIL = 88;
    private int searchPageIndex = 1;

    private int type = 1;
    /**
     * Tells setData whether to replace the adapter's rows (true) or append them (false).
     */
    private boolean isRefresh = true;
    @Autowired
    AskService askService;
    private EditText etSearchKey;
    private ImageView ivClear;
    private String searchKeyString;
    private View layoutSearch;
    private XListView searchList;
    private MyAnswerAdapter searchAdapter;
    private boolean isSearch = false;

    /**
     * On failure only the pull spinners stop, so the rows already shown stay; success also reveals
     * the search bar.
     */
    private void handleAnswerList(Throwable t, AskAnswerList answerList) {
        if (t == null) {
            setData(answerList.getList());
            hideSearchView(false);
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
        }

    }

    /**
     * The progress bar is closed in both branches, matching startProgressBar in refreshSearch.
     */
    private void handleSearchResult(Throwable throwable, List data) {
        if (throwable == null) {
            setSearchListData(data);
        } else {
            searchList.stopRefresh();
            searchList.stopLoadMore();
        }
        closeProgressBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    private void getAskAnswerList() {
        // Marks the main list as active again; onRefresh returns early while this is true.
        isSearch = false;
        askService.getAskAnswerList(pageIndex, pageSize, type, (t, answerList) -> handleAnswerList(t, answerList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, and in search mode onRefresh does nothing, so search results
        // are left as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DETAIL: {
                    // 详情有更新,刷新列表
                    onRefresh();
                    break;
                }
            }
        }
    }

    /**
     * Despite the parameter name, true hides the search bar and false shows it; initView hides it
     * until the first successful load.
     */
    private void hideSearchView(boolean visible) {
        layoutSearch.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        listView.setXListViewListener(this);

        // Pull-refresh is disabled on this list, so only load-more matters; it fetches the page
        // searchPageIndex already points to.
        searchList.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                searchMyAnswer();
            }
        });
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor's default action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    refreshSearch();
                }
                return false;
            }
        });

        etSearchKey.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty, which refreshSearch ignores
                // and which drops an active search back to the main list.
                searchKeyString = s.toString().trim();
                if (TextUtils.isEmpty(searchKeyString)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                if (isSearch && TextUtils.isEmpty(searchKeyString)) {
                    switchSearchStatus(false);
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching first sets isSearch false, so the onTextChanged fired by setText("")
                // does not switch a second time.
                if (isSearch) {
                    switchSearchStatus(false);
                }
                etSearchKey.setText("");
            }
        });
    }

    private void initView() {
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText("暂无回答");
        layoutSearch = getView().findViewById(R.id.layout_search);
        etSearchKey = (EditText) getView().findViewById(R.id.et_search_key);
        ivClear = (ImageView) getView().findViewById(R.id.iv_clear);
        myAnswerAdapter = new MyAnswerAdapter(getActivity());
        listView = (XListView) getView().findViewById(R.id.list_all);
        listView.setAdapter(myAnswerAdapter);
        // Load-more stays off until setData receives a full page.
        listView.setPullLoadEnable(false);

        searchList = (XListView) getView().findViewById(R.id.list_search);
        searchAdapter = new MyAnswerAdapter(getActivity());
        searchList.setAdapter(searchAdapter);
        searchList.setPullRefreshEnable(false);
        searchList.setPullLoadEnable(false);
        hideSearchView(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_answer_fragment, container, false);
    }

    @Override
    protected void updateUI() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last full page, because setData incremented it.
        isRefresh = false;
        getAskAnswerList();
    }

    @Override
    public void onRefresh() {
        if (isSearch) {
            return;
        }
        isRefresh = true;
        pageIndex = 1;
        getAskAnswerList();
    }

    private void setSearchListData(List<AskAnswer> data) {
        emptyLayout.setHintText("无相关一答");
        // The local isRefresh is read before the increment below. With pageSize 20, a first search
        // returning 20 rows sets searchPageIndex to 2, enables load-more and replaces the rows; a
        // next page of 7 disables load-more and is appended.
        boolean isRefresh = searchPageIndex == 1;
        if (data.size() < pageSize) {
            searchList.setPullLoadEnable(false);
        } else {
            searchPageIndex++;
            searchList.setPullLoadEnable(true);
        }
        if (isRefresh) {
            searchAdapter.updateData(data);
            if (searchAdapter.getData().size() > 0) {
                searchList.setSelection(0);
            }
            if (data.size() > 0) {
                emptyLayout.showHintWithView(false, searchList);
            } else {
                emptyLayout.showHintWithView(true, searchList);
            }
        } else {
            searchList.stopLoadMore();
            searchAdapter.addData(data);
        }
    }

    private void setData(List<AskAnswer> data) {
        emptyLayout.setHintText("暂无回答");
        // A full page of 20 moves pageIndex from 1 to 2 and enables load-more; 5 rows leave it at
        // 1 and disable load-more.
        if (data.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }

        if (isRefresh) {
            listView.stopRefresh();
            if (data.size() > 0) {
                emptyLayout.showHintWithView(false, listView);
            } else {
                emptyLayout.showHintWithView(true, listView);
            }
            myAnswerAdapter.updateData(data);
        } else {
            listView.stopLoadMore();
            myAnswerAdapter.addData(data);
        }
    }

    private void refreshSearch() {
        if (TextUtils.isEmpty(searchKeyString)) {
            return;
        }
        startProgressBar();
        // Reset before searchMyAnswer reads it, so each new keyword starts from page 1.
        searchPageIndex = 1;
        // The lists are swapped only on entering search, not when an active search is repeated
        // with a new keyword.
        if (!isSearch) {
            switchSearchStatus(true);
        }
        searchMyAnswer();
    }

    private void switchSearchStatus(boolean searchStatus) {
        // When returning, the main list gets its adapter set again if it has rows; otherwise its
        // own empty hint replaces the search hint.
        emptyLayout.showHintState(false);
        if (searchStatus) {
            searchList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
            if (myAnswerAdapter.getData().size() > 0) {
                listView.setAdapter(myAnswerAdapter);
            } else {
                emptyLayout.setHintText("暂无回答");
                emptyLayout.showHintWithView(true, listView);
            }
        }
        isSearch = searchStatus;
    }

    private void searchMyAnswer() {
        // Also set on load-more pages, which come here without passing refreshSearch.
        isSearch = true;
        askService.searchMyAnswerCmd(searchKeyString, searchPageIndex, pageSize, (t, data) -> handleSearchResult(t, data));
    }
}
