/*
 * Lists answered questions (status 1), twenty per page, in a pull-to-refresh list.
 * onActivityCreated builds the empty view, adapter and list, then registers the fragment as the
 * list's listener. loadData, the BaseFragment hook, starts the first page through onRefresh. Each
 * response goes through showAnswers, which replaces or appends rows according to the refreshing
 * flag that onRefresh or onLoadMore set before the request.
 */
package com.quavalix.anxindoctor.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.AskAnswerListRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.adapter.AskAnswerAdapter;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class MyAnswerFragment extends BaseFragment implements XListView.XListViewListener {

    private XListView listView;
    private AskAnswerAdapter adapter;

    private int pageIndex = 1;
    /**
     * With 20, a page of 20 answers moves pageIndex to the next page and enables pull-up loading;
     * a page of 12 disables it.
     */
    private int pageSize = 20;
    private int status = 1;      //已回答
    private boolean refreshing = true;

    private static final int REQUEST_CODE = 88;
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_answer_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindListener();
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    private void initView() {
        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText("\u6682\u65e0\u56de\u7b54");

        adapter = new AskAnswerAdapter(getActivity());
        listView = (XListView) getView().findViewById(R.id.list_all);
        listView.setAdapter(adapter);
        // Pull-up loading stays off until showAnswers sees a full page.
        listView.setPullLoadEnable(false);
    }

    private void bindListener() {
        listView.setXListViewListener(this);
    }

    private void loadAnswers() {
        AskAnswerListRequest request = new AskAnswerListRequest(getActivity(), pageIndex, pageSize, status);
        request.send(new ApiRequest.ResultCallback<AskAnswerList>() {
            @Override
            public void onResult(Throwable e, AskAnswerList list) {
                if (e == null) {
                    showAnswers(list.getList());
                } else {
                    // On failure only the indicators stop; pageIndex stays, so the next load-more
                    // retries the same page.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }
        });
    }

    private void showAnswers(List<AskAnswer> list) {
        if (list.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }

        // Only a refresh decides the empty view, so an empty extra page after earlier ones keeps
        // the list shown.
        if (refreshing) {
            listView.stopRefresh();
            if (list.size() > 0) {
                emptyView.setEmpty(false, listView);
            } else {
                emptyView.setEmpty(true, listView);
            }
            adapter.setData(list);
        } else {
            listView.stopLoadMore();
            adapter.addData(list);
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageIndex = 1;
        loadAnswers();
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last full page, so only the mode flag changes here.
        refreshing = false;
        loadAnswers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK together with REQUEST_CODE 88 reloads from page 1; other results are left
        // to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            onRefresh();
        }
    }
}
