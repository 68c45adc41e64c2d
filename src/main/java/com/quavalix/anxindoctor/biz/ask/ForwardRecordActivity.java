/*
 * Shows the forwarding history of one question. The question id comes from the launch intent, the
 * locally stored question and its ask time fill a list header, and forward records are fetched
 * page by page through the ask service. onCreate must run its steps in this order: injection
 * supplies the services, views must exist before the header is added, and initData needs both.
 * Refresh and load-more share pageIndex and isRefresh, and the async callback onRecordsLoaded
 * reads isRefresh to decide whether the records replace or extend the adapter's contents.
 */
package com.quavalix.anxindoctor.biz.ask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.ForwardRecordAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.ForwardRecord;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * Description:转发记录
 */
@Route(path = "/ask/view/forwardRecord")
public class ForwardRecordActivity extends BaseActivity implements XListView.OnLoadmoreListener {

    @Autowired
    AskService askService;

    @Autowired(name = "/ask/dao")
    AskDaoService<AskAnswer> askDaoHelper;

    private XListView mLvForward;
    private View mHeaderView;
    private TextView mTvQuestion;
    private TextView mTvAnswerTime;
    private ForwardRecordAdapter mRecordAdapter;
    private RelativeLayout mRelayoutEmpty;
    private String questionId;
    private AskAnswer askAnswer;
    /**
     * Page size sent with each request, and also the threshold for deciding whether another page
     * may exist.
     */
    private int pageSize = 10;
    /**
     * 1-based page to fetch next. It is reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh or onLoadMore before each request, so the callback knows whether to replace
     * or append records.
     */
    private boolean isRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_forward_record);
        getIntentData();
        initView();
        initHeaderView();
        initData();
    }

    private void getForwardRecordFromNet() {
        askService.getForwardRecord(questionId, pageIndex, pageSize, this::onRecordsLoaded);
    }

    private void getIntentData() {
        // Injection must happen here, before initData calls askDaoHelper, or that field is still
        // null.
        RouterManager.getInstance().inject(this);
        questionId = getIntent().getStringExtra("questionId");
    }

    /**
     * On failure, both the refresh and load-more indicators are stopped, because the callback does
     * not know which one is running. The progress bar is closed either way.
     */
    private void onRecordsLoaded(Throwable e, List<ForwardRecord> records) {
        if (e == null) {
            setData(records);
        } else {
            mLvForward.stopRefresh();
            mLvForward.stopLoadMore();
        }
        closeProgressBar();
    }


    private void initData() {
        // Without a question id, nothing is loaded and no request is made.
        if (!TextUtils.isEmpty(questionId)) {
            askAnswer = askDaoHelper.find(questionId);
            setAnswerData();
            startProgressBar("");
            onRefresh();
        }
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_header_forward_record, null);
        mRelayoutEmpty = mHeaderView.findViewById(R.id.relayout_empty);
        mTvQuestion = mHeaderView.findViewById(R.id.tv_question);
        mTvAnswerTime = mHeaderView.findViewById(R.id.tv_answer_time);
        // The header is added as non-selectable and before setAdapter. Load-more starts disabled
        // until a full first page shows that more may exist.
        mLvForward.addHeaderView(mHeaderView, null, false);
        mRecordAdapter = new ForwardRecordAdapter(this);
        mLvForward.setAdapter(mRecordAdapter);
        mLvForward.setPullLoadEnable(false);
    }

    private void initView() {
        titleBar.setTitleInfo("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, 0);
        // These text views are first looked up in the activity layout; initHeaderView then
        // replaces them with the ones inside the inflated header, which are the ones setAnswerData
        // writes to.
        mTvQuestion = (TextView) findById(R.id.tv_question);
        mTvAnswerTime = (TextView) findById(R.id.tv_answer_time);
        mLvForward = (XListView) findById(R.id.forward_lv);
        mLvForward.setXListViewListener(this);
    }

    private void setAnswerData() {
        if (askAnswer == null) {
            return;
        }
        String question = askAnswer.getQuestionDes();
        question = getString(R.string.ask_format, question);
        int start = 0;
        // Only characters at index 0 up to 3 of the formatted string are coloured yellow.
        int end = 3;
        CharSequence coloredQuestion = StringUtils.colorSpan(question, start, end, getResources().getColor(R.color.text_yellow_color));
        mTvQuestion.setText(coloredQuestion);
        mTvAnswerTime.setText(getString(R.string.ask_time, DateUtils.formatTimestamp(askAnswer.getAskTime(), "yyyy.MM.dd  HH:mm")));
    }

    private void setData(List<ForwardRecord> records) {
        //这里无论拿到多少数据，都停止加载更多的过程
        if (records.size() < pageSize) {
            mLvForward.setPullLoadEnable(false);
        } else {
            pageIndex++;
            mLvForward.setPullLoadEnable(true);
        }

        if (isRefresh) {
            mLvForward.stopRefresh();
            // An empty first page stretches the header over the screen so its empty-state view is
            // visible.
            if (records.size() > 0) {
                showEmptyLayout(false);
            } else {
                showEmptyLayout(true);
            }
            mRecordAdapter.updateData(records);
        } else {
            mLvForward.stopLoadMore();
            mRecordAdapter.addData(records);
        }

    }

    private void showEmptyLayout(boolean isShow) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.width = AbsListView.LayoutParams.MATCH_PARENT;
        if (isShow) {
            // Height is the screen height minus the title bar height minus the status bar height,
            // e.g. 1920 - 144 - 72 = 1704 px, so the empty view fills the area below them.
            layoutParams.height = DensityUtils.getScreenHeight(this) - titleBar.getTitleBar().getMeasuredHeight() - DensityUtils.getStatusBarHeight();
            mRelayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = AbsListView.LayoutParams.WRAP_CONTENT;
            mRelayoutEmpty.setVisibility(View.GONE);
        }
        mHeaderView.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Restarting at page 1 drops any paging progress, and setData then replaces the adapter
        // contents.
        pageIndex = 1;
        getForwardRecordFromNet();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here, because setData already advanced it after the last full
        // page.
        isRefresh = false;
        getForwardRecordFromNet();
    }
}
