/*
 * Lists withdrawal records page by page in a pull-to-refresh list with a total above it. A refresh
 * resets page to 1 and replaces the adapter data, while a load-more requests the current page and
 * appends. Both end in onRecordLoaded, which advances page only after a full page of 20 records
 * and turns load-more on or off to match.
 */
package com.quavalix.anxindoctor.biz.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.IncomeRecordAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.IncomeRecord;
import com.quavalix.anxindoctor.vo.IncomeResult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

@Route(path = "/income/view/incomeRecord")
public class IncomeRecordListActivity extends BaseActivity implements XListView.XListViewListener {

    @Autowired
    IncomeService incomeService;

    private EmptyHintView emptyLayout;
    private XListView list_lv;
    private IncomeRecordAdapter adapter;
    private TextView total_tv;
    /**
     * Next page to request, counted from 1.
     */
    private int page = 1;
    private View content_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.income_record_activity, R.color.white);
        initView();
        initListener();
        startProgressBar();
        // The first load is a refresh, so page starts at 1 and the adapter is filled rather than
        // appended to.
        onRefresh();
    }

    private void initListener() {
    }

    private void initView() {
        content_view = findViewById(R.id.content_view);
        total_tv = (TextView) findById(R.id.total_tv);
        titleBar.setBackTitle("提现记录");
        list_lv = (XListView) findById(R.id.list_lv);
        list_lv.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page.
        list_lv.setPullLoadEnable(false);
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText("您还没有提现记录哦");
        emptyLayout.setExtraView(list_lv);
        adapter = new IncomeRecordAdapter(this);
        list_lv.setAdapter(adapter);
        list_lv.setXListViewListener(this);
    }

    @Override
    public void onLoadMore() {
        getIncomeRecordList(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getIncomeRecordList(true);
    }

    private void getIncomeRecordList(boolean isRefresh) {
        incomeService.getIncomeRecordList(page, (e, data) -> {
            onRecordLoaded(isRefresh, e, data);
        });
    }

    private void onRecordLoaded(boolean isRefresh, Throwable e, IncomeResult data) {
        closeProgressBar();
        // On failure nothing in this block runs: list, total and page stay as they were.
        if (e == null) {
            total_tv.setText(StringUtils.formatCentsWithPattern(data.getTotal(), "¥ ##0.00"));
            List<IncomeRecord> list = data.getList();
            if (isRefresh) {
                adapter.updateData(list);
            } else {
                adapter.addData(list);
            }
            // A full page means more may follow: 20 records move page from 1 to 2 and enable
            // load-more, while 7 records disable it and leave page as is.
            if (list.size() < 20) {
                list_lv.setPullLoadEnable(false);
            } else {
                page++;
                list_lv.setPullLoadEnable(true);
            }

            if (adapter.getCount() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
        }
        // Both indicators are stopped on each response, whichever kind of load ran.
        list_lv.stopRefresh();
        list_lv.stopLoadMore();
    }
}
