/*
 * Shows follow-up records as a paged list. onRefresh restarts at page 1 and onLoadMore asks for
 * the current pageIndex, both through getRecordList. setData then replaces or appends rows
 * according to isRefresh. Loading more is enabled only after a full page of 20 arrives. Tapping a
 * row opens that record's plan detail through PlanService.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FlupRecordListAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.FlupRecord;
import com.quavalix.anxindoctor.widgets.XListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

/**
 * 随访记录Fragment
 */
public class FlupRecordeFragment extends BaseFragment implements XListView.XListViewListener {

    private XListView mListView;
    @Autowired
    PlanCmdService planCmdService;
    @Autowired
    PlanService planService;
    /**
     * Set before each request so setData knows whether to replace the rows or append them.
     */
    private boolean isRefresh;
    /**
     * The next page to request; setData advances it only after a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private EmptyHintView emptyLayout;
    private FlupRecordListAdapter mAdapter;

    @Override
    protected void updateUI() {
        // Each UI update reloads from the first page.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flup_record, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is shifted by one because of the list header
                if (position > 0 && mAdapter.getData().size() > position - 1) {
                    // position - 1 maps the list position past the header to the adapter index,
                    // e.g. position 3 selects item 2.
                    String planId = mAdapter.getData().get(position - 1).getPlanId();
                    planService.startPlanDetail(planId);
                }
            }
        });
    }

    private void initView() {
        mListView = (XListView) getView().findViewById(R.id.list_flup);
        mListView.setXListViewListener(this);
        // Load-more stays off until a full page comes back.
        mListView.setPullLoadEnable(false);
        mListView.startRefresh();
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText("暂无记录");
        mAdapter = new FlupRecordListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getRecordList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getRecordList();
    }

    private void getRecordList() {
        planCmdService.getFlupRecordList(pageIndex, pageSize, (throwable, data) -> {
            onRecordListLoaded(throwable, data);
        });
    }

    private void onRecordListLoaded(Throwable error, List data) {
        if (error == null) {
            setData(data);
        } else {
            // On error both indicators are stopped and the rows already shown are kept.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
        // The progress bar belongs to the host, so it is closed only while the fragment is
        // attached.
        if (isAdded()) {
            defaultCallback.getBaseActivity().closeProgressBar();
        }
    }

    private void setData(List<FlupRecord> data) {
        // A short page means there is no more data. For example, 20 rows move pageIndex from 1 to
        // 2 and turn load-more on, while 7 rows leave pageIndex as it is and turn load-more off.
        if (data.size() < pageSize) {
            mListView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            mListView.setPullLoadEnable(true);
        }
        if (isRefresh) {
            mListView.stopRefresh();
            // The empty hint is updated only on refresh; an empty load-more page leaves the
            // current rows and hint as they are.
            if (data.size() > 0) {
                emptyLayout.showHintWithView(false, mListView);
            } else {
                emptyLayout.showHintWithView(true, mListView);
            }
            mAdapter.updateData(data);
        } else {
            mListView.stopLoadMore();
            mAdapter.addData(data);
        }
    }
}
