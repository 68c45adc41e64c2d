/*
 * Lists unanswered questions (status 0), fifty per page, and keeps the first page fresh by
 * polling. onActivityCreated builds the views, shows the host's progress dialog and fetches ignore
 * reasons. Once that request returns, failed or not, onRefresh starts a Timer whose task posts to
 * refreshHandler after 10 ms and then every minute, and the handler reloads page 1. Each
 * successful answer-list response also hands the answered count to an AskAnswerListActivity host
 * before showAnswers replaces or appends rows. startPolling and stopPolling share the timer
 * fields, and onPause cancels them.
 */
package com.quavalix.anxindoctor.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.AskAnswerListRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.adapter.WaitAnswerAdapter;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.vo.IgnoreReason;
import com.quavalix.anxindoctor.widgets.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaitAnswerFragment extends BaseFragment implements XListView.XListViewListener {

    private XListView listView;
    private WaitAnswerAdapter adapter;

    private int pageIndex = 1;
    private int pageSize = 50;
    private int status = 0;     //待回答
    private boolean refreshing = true;

    private static final int REQUEST_CODE = 88;

    /**
     * Filled from the ignore-reasons response and handed out live by getIgnoreReasons; it stays
     * empty if that request fails.
     */
    private List<IgnoreReason> ignoreReasons = new ArrayList<>();
    private EmptyView emptyView;

    private Timer timer;
    private TimerTask timerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wait_answer_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindListener();
        host.getBaseActivity().showProgress();
        loadIgnoreReasons();
    }

    private void initView() {
        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText("\u95ee\u9898\u5df2\u88ab\u62a2\u5149");


        adapter = new WaitAnswerAdapter(getActivity(), this);
        listView = (XListView) getView().findViewById(R.id.list_all);
        listView.setAdapter(adapter);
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
                // The host's loading dialog is dismissed only while the fragment is still
                // attached.
                if (isAdded()) {
                    host.getBaseActivity().dismissLoading();
                }
                if (e == null) {
                    // The answered count is passed on only when the host is AskAnswerListActivity;
                    // other hosts just get the list.
                    if (getActivity() instanceof AskAnswerListActivity) {
                        ((AskAnswerListActivity) getActivity()).setMyAnswerCount(list.getAnsweredCount());
                    }
                    showAnswers(list.getList());
                } else {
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
        // Refresh does not request directly: it restarts polling, whose first tick about 10 ms
        // later does the loading.
        pageIndex = 1;
        startPolling();
    }

    private void startPolling() {
        // Cancelling first means repeated refreshes never leave two timers ticking.
        stopPolling();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the work is handed to
                // refreshHandler instead of touching views here.
                refreshHandler.sendEmptyMessage(1);
            }
        };
        // schedule(task, 10, 60000) runs first after 10 ms, then repeats with 60 000 ms between
        // runs until cancelled.
        timer.schedule(timerTask, 10, 1000 * 60);
    }

    private void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onLoadMore() {
        // A poll tick resets to page 1 and replaces the data, so pages appended here last only
        // until the next minute's reload.
        refreshing = false;
        loadAnswers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            onRefresh();
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the fragment; every message, whatever its what, reloads page 1.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshing = true;
            pageIndex = 1;
            loadAnswers();
        }
    };

    @Override
    public void onPause() {
        // No reload fires while the screen is paused; polling restarts only when onRefresh runs
        // again.
        stopPolling();
        super.onPause();
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    /**
     * 获取忽略原因列表,成功后刷新数据
     */
    private void loadIgnoreReasons() {
        PostRequest request = new PostRequest(getActivity(), "https://mobile.app.example/home/question/getIgnores");
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String s) {
                if (e == null) {
                    // A TypeToken keeps the List<IgnoreReason> element type, which Gson needs
                    // because generics are erased at runtime.
                    Type collectionType = new TypeToken<List<IgnoreReason>>() {
                    }.getType();
                    // Only the lists field of the response is parsed; a null result adds nothing.
                    String json = JsonUtils.getString(s, "lists");
                    List<IgnoreReason> list = JsonUtils.fromJson(json, collectionType);
                    if (list != null) {
                        ignoreReasons.addAll(list);
                    }
                }
                // Not once the screen is gone: leaving it cancels this request, and a timer
                // started then would never be stopped.
                if (isAdded()) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * Returns the field itself, so callers see reasons added later, and any change they make is
     * seen here.
     */
    public List<IgnoreReason> getIgnoreReasons() {
        return ignoreReasons;
    }
}
