/*
 * Shows one stored question above a paged list of its forward records from the server. onCreate
 * sets up the title bar and list, inflates a header with the question, ask time and an empty-state
 * block, then reads questionId from the intent, binds the local question and starts page 1.
 * requestRecords sends one page request. showRecords then replaces or appends rows according to
 * the refreshing flag, which onRefresh and onLoadMore set before each request.
 */
package com.quavalix.anxindoctor.ask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ForwardRecordRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.ForwardRecordAdapter;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.db.helper.AskDaoHelper;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.ScreenUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.ForwardRecord;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 问题转发界面
 */
public class ForwardRecordActivity extends BaseActivity implements XListView.XListViewListener {

    private TextView questionText;
    private TextView answerTimeText;
    private XListView listView;
    private ForwardRecordAdapter adapter;

    private View headerView;

    private RelativeLayout emptyLayout;

    private AskAnswer answer;
    private String questionId;

    /**
     * With 10, a response of 10 records moves pageIndex from 1 to 2 and enables pull-up loading; 7
     * records disables it and leaves pageIndex alone.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean refreshing = true;

    private AskDaoHelper askDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_forward_record);

        initConfigDao();
        isNotHomePage();
        loadData();
    }

    private void initConfigDao() {
        titleBar.setup("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, 0);

        questionText = (TextView) findView(R.id.tv_question);
        answerTimeText = (TextView) findView(R.id.tv_answer_time);

        listView = (XListView) findView(R.id.forward_lv);
        listView.setXListViewListener(this);
    }

    private void isNotHomePage() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_forward_record, null);

        emptyLayout = (RelativeLayout) headerView.findViewById(R.id.relayout_empty);
        // Reassigning these fields makes bindQuestion write into the header's views rather than
        // the activity layout's.
        questionText = (TextView) headerView.findViewById(R.id.tv_question);
        answerTimeText = (TextView) headerView.findViewById(R.id.tv_answer_time);

        // Not selectable, so the header scrolls with the records but takes no clicks.
        listView.addHeaderView(headerView, null, false);

        adapter = new ForwardRecordAdapter(this);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(false);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        askDao = new AskDaoHelper();
        questionId = getIntent().getStringExtra("questionId");
        // Without a questionId nothing is requested and the empty-state block never appears.
        if (!TextUtils.isEmpty(questionId)) {
            answer = askDao.find(questionId);
            bindQuestion();
            // Closed in the request callback on success and failure alike.
            showLoading("");
            onRefresh();
        }
    }

    private void bindQuestion() {
        if (answer != null) {
            String str = getString(R.string.ask_format, answer.getQuestionDes());
            int color = getResources().getColor(R.color.text_yellow_color);
            // Colours the range 0 to 3 of the formatted question string in yellow.
            CharSequence content = ExpandUtils.colorText(str, 0, 3, color);

            questionText.setText(content);
            answerTimeText.setText(getString(R.string.ask_time, DateUtils.format(answer.getAskTime().longValue(), "yyyy.MM.dd  HH:mm")));
        }
    }

    private void requestRecords() {
        ForwardRecordRequest request = new ForwardRecordRequest(this, questionId, pageIndex, pageSize);
        request.send(new ApiRequest.ResultCallback<List<ForwardRecord>>() {
            @Override
            public void onResult(Throwable e, List<ForwardRecord> list) {
                if (e == null) {
                    showRecords(list);
                } else {
                    // pageIndex is kept on failure, so the next load-more asks for the same page
                    // again.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
                dismissLoading();
            }
        });
    }

    private void showRecords(List<ForwardRecord> list) {
        if (list.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }

        // Only a refresh sets the empty state, so an empty extra page never hides earlier rows.
        if (refreshing) {
            listView.stopRefresh();
            if (list.size() > 0) {
                setEmptyState(false);
            } else {
                setEmptyState(true);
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
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page, because showRecords advanced it after the
        // last full one.
        refreshing = false;
        requestRecords();
    }

    /**
     * 设置空布局
     */
    private void setEmptyState(boolean isEmpty) {
        // Changes, in place, the params the header holds as a list child.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        params.width = AbsListView.LayoutParams.MATCH_PARENT;

        // The empty header's height is screen minus title bar minus status bar, e.g. 1920 - 144 -
        // 72 = 1704 px.
        if (isEmpty) {
            //空内容时,header布局的大小为整个界面大小
            int listViewHeight = ScreenUtils.getScreenHeight(ForwardRecordActivity.this) - titleBar.getLayout().getMeasuredHeight() - ScreenUtils.getStatusBarHeight();
            params.height = listViewHeight;

            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Wrap content shrinks the header back to just the question once records exist.
            params.height = AbsListView.LayoutParams.WRAP_CONTENT;
            emptyLayout.setVisibility(View.GONE);
        }

        headerView.setLayoutParams(params);
    }
}
