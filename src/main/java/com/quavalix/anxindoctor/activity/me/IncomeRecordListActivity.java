/*
 * Shows a paged list of withdrawal records with the running total in a header. onRefresh resets
 * pageIndex to 1 and replaces the list, while onLoadMore appends the next page. Both share the
 * loadRecords callback, which advances pageIndex only after a full page of 20 arrives, so a failed
 * or short load leaves it unchanged. The empty view is toggled by the adapter's total row count.
 */
package com.quavalix.anxindoctor.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.IncomeRecordRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.IncomeRecordAdapter;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.IncomeRecord;
import com.quavalix.anxindoctor.vo.IncomeResult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 提现记录列表
 * @fileName IncomeRecordListActivity.java
 */
public class IncomeRecordListActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Next page to request. It is set back to 1 by onRefresh and advanced only inside the
     * loadRecords callback.
     */
    private int pageIndex = 1;
    private XListView listView;
    private TextView totalTv;
    private EmptyView emptyView;
    private View contentView;

    private IncomeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.income_record_activity, R.color.white);
        initViews();
        isNotHomePage();

        showDefaultLoading();
        onRefresh();
    }

    private void loadRecords(final boolean refresh) {
        IncomeRecordRequest request = new IncomeRecordRequest(this, pageIndex);
        request.execute(new ApiRequest.ResultCallback<IncomeResult>() {
            @Override
            public void onResult(Throwable error, IncomeResult result) {
                dismissLoading();

                if (error == null) {
                    // The total is rewritten on every successful response, including load-more
                    // pages.
                    totalTv.setText(StringUtil.formatNumber(result.getTotal(), "¥ #,##0.00"));

                    List<IncomeRecord> list = result.getList();

                    if (refresh) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }

                    // 20 is treated as the full page size. A full page advances pageIndex so the
                    // next onLoadMore fetches the following page; for example, 20 rows from page 1
                    // set pageIndex to 2, while 12 rows end paging.
                    if (list.size() < 20) {
                        listView.setPullLoadEnable(false);
                    } else {
                        pageIndex += 1;
                        listView.setPullLoadEnable(true);
                    }
                    // Decided by the adapter's row count after merging, not by the size of this
                    // page, so an empty later page does not bring back the empty hint.
                    if (adapter.getCount() > 0) {
                        emptyView.setEmptyVisible(false);
                    } else {
                        emptyView.setEmptyVisible(true);
                    }

                }
                // Runs even when the request failed, so both pull indicators are always cleared.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    private List<IncomeRecord> initConfigDao() {
        List<IncomeRecord> list = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            IncomeRecord record = new IncomeRecord();
            record.setTitle("提现" + i);
            record.setDetail("2016年" + i);
            record.setAmount((long) (Math.random() * 1000000));
            record.setStatusDes("提现中");
            record.setTime(System.currentTimeMillis()/1000);
            list.add(record);
        }
        return list;
    }

    private void isNotHomePage() {
    }

    private void initViews() {
        contentView = findViewById(R.id.content_view);
        totalTv = (TextView) findView(R.id.total_tv);

        titleBar.setup("", "提现记录", "", R.drawable.back_icon, 0, 0);
        listView = (XListView) findView(R.id.list_lv);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);

        // The empty view is attached to the list and carries the hint shown when there are no
        // records.
        emptyView = new EmptyView(this);
        emptyView.setHintText("您还没有提现记录哦");
        emptyView.attachTo(listView);
        adapter = new IncomeRecordAdapter(this);
        // A 10dp coloured spacer added as the first header row above the records.
        TextView headView = new TextView(this);
        headView.setBackgroundColor(getResources().getColor(R.color.qianhui));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10.0F));
        headView.setLayoutParams(params);
        listView.addHeaderView(headView);

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // Reset before loading so a refresh always starts from the first page and replaces the
        // data.
        pageIndex = 1;
        loadRecords(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex already advanced by the last full page.
        loadRecords(false);
    }
}
