/*
 * Shows a paged list of asks fetched with type 0, 50 per page, and reloads it on a repeating
 * timer. Start-up shows progress and first fetches ignore reasons; their callback calls onRefresh,
 * which restarts a Timer. Each tick posts to a Handler that resets to page 1 and loads the list.
 * Every successful load posts the answered count on EventBus before filling the adapter. The
 * adapter receives this fragment and can read the reasons through getReasons.
 */
package com.quavalix.anxindoctor.biz.ask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.WaitAnswerAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.event.AnsweredCountEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.vo.IgnoreReason;
import com.quavalix.anxindoctor.widgets.XListView;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 问题
 */
public class WaitAnswerFragment extends BaseFragment implements XListView.XListViewListener {
    private EmptyHintView emptyLayout;
    private int pageIndex = 1;
    private XListView listView;
    private WaitAnswerAdapter waitAnswerAdapter;
    private int pageSize = 50;
    /**
     * Filled once by getIgnoreReasons; getReasons hands out this same list object.
     */
    private List<IgnoreReason> ignoreReasons = new ArrayList<>();
    private static final int REQUEST_CODE_DETAIL = 88;
    private int type = 0;
    private boolean isRefresh = true;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the fragment; every
     * message, whatever its code, reloads page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isRefresh = true;
            pageIndex = 1;
            getAskAnswerList();
        }
    };
    private Timer timer;
    private TimerTask timerTask;
    @Autowired
    AskService askService;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // Closed in handleAnswerList once the first load returns.
        defaultCallback.getCallback().startProgressBar();
        // The first list load waits for this request. The timer starts from onRefresh in its
        // callback, whether or not the reasons came back.
        getIgnoreReasons();
    }

    private void handleAnswerList(Throwable t, AskAnswerList answerList) {
        // Progress is closed only while the fragment is attached, though the data is still
        // applied.
        if (isAdded()) {
            defaultCallback.getCallback().closeProgressBar();
        }
        if (t == null) {
            // Posted on every successful load, timer ticks included.
            EventBus.getDefault().post(new AnsweredCountEvent(answerList.getAnsweredCount()));
            setData(answerList.getList());
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    private void getAskAnswerList() {
        askService.getAskAnswerList(pageIndex, pageSize, type, (t, answerList) -> handleAnswerList(t, answerList));
    }

    private void getIgnoreReasons() {
        new StringApiRequest(getActivity(), ApiUrls.questionGetIgnores).exe(new Request2.ResultHandler<String>() {

            @Override
            public void onComplete(Throwable t, String data) {
                if (t == null) {
                    // The TypeToken carries the List<IgnoreReason> element type into the parser,
                    // which plain generics would lose.
                    Type type = new TypeToken<List<IgnoreReason>>() {
                    }.getType();
                    List<IgnoreReason> lists = JsonParseUtils.parseList(JsonParseUtils.getString(data, "lists"), type);
                    // A null parse result leaves the list empty, and the refresh below still runs.
                    if (lists != null) {
                        ignoreReasons.addAll(lists);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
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

    private void initListener() {
        listView.setXListViewListener(this);
    }

    private void initView() {
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText("问题已被抢光");
        waitAnswerAdapter = new WaitAnswerAdapter(getActivity(), this);
        listView = (XListView) getView().findViewById(R.id.list_all);
        listView.setAdapter(waitAnswerAdapter);
        // Load-more stays off until setData receives a full page.
        listView.setPullLoadEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wait_answer_fragment, container, false);
    }

    @Override
    protected void updateUI() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loads directly rather than through the timer; the next tick still resets to page 1 and
        // replaces the appended rows.
        isRefresh = false;
        getAskAnswerList();
    }

    @Override
    public void onRefresh() {
        // No load happens here; the timer's first tick, 10 ms later, does it through the handler.
        isRefresh = true;
        pageIndex = 1;
        setRefreshTimer();
    }

    // Reloads the list shortly after start and then every minute
    private void setRefreshTimer() {
        // Cancelling first keeps repeated refreshes from stacking periodic tasks; a cancelled
        // Timer cannot be rescheduled, hence a new one.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the load is handed to the
                // handler's thread.
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 10, 60000);
    }

    /**
     * The null checks let this run before any timer exists, such as on the first onRefresh or an
     * early onDestroy.
     */
    private void stopTimer() {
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
    public void onDestroy() {
        // Stops the periodic reloads before the view and adapter go away.
        stopTimer();
        super.onDestroy();
    }

    public List<IgnoreReason> getReasons() {
        return ignoreReasons;
    }

    private void setData(List<AskAnswer> data) {
        // With pageSize 50, a 50-row page moves pageIndex from 1 to 2 and enables load-more; 12
        // rows keep it and disable load-more.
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
            waitAnswerAdapter.updateData(data);
        } else {
            listView.stopLoadMore();
            waitAnswerAdapter.addData(data);
        }
    }
}
