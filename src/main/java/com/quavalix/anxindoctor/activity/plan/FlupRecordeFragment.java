/*
 * Shows follow-up records in pages in an XListView: onRefresh resets to page 1 and replaces the
 * data, while onLoadMore appends the next page. isRefresh and pageIndex are shared between those
 * calls and the response handler, so each response is applied in the mode of the most recent call.
 * Tapping a row opens FollowDetailActivity with that row's plan id.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchFlupRecordsRequest;
import com.quavalix.anxindoctor.adapter.FlupRecordAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.FlupRecord;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 随访记录
 */
public class FlupRecordeFragment extends BaseFragment implements XListView.XListViewListener {

    private XListView listView;
    private FlupRecordAdapter adapter;
    private EmptyView emptyView;

    /**
     * Set by onRefresh and onLoadMore; showRecords reads it to choose between replacing and
     * appending.
     */
    private boolean isRefresh;
    /**
     * Next page to request; it starts at 1 and advances only after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flup_record, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListener();
    }

    private void initViews() {
        listView = (XListView) getView().findViewById(R.id.list_flup);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        // Load-more stays off until a full page has been received.
        listView.startRefresh();

        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText("暂无记录");

        adapter = new FlupRecordAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void initListener() {
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //列表的某一项被点击时
           @Override //item被点击的数据项在listView中的位置
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               if (position > 0 && adapter.getData().size() > position - 1) { //减去头部后的位置在数据范围内时，跳转到详情
                   Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
                   intent.putExtra("plan_id", adapter.getData().get(position - 1).getPlanId());
                   startIntent(intent);
               }
           }
       });
    }

    private void loadRecords() {
        new FetchFlupRecordsRequest(activity, pageIndex, pageSize).execute(new ApiRequest.ResultCallback<List<FlupRecord>>() {
            @Override
            public void onResult(Throwable error, List<FlupRecord> res) {
                if (error == null) {
                    // On error both indicators stop and the list data is left unchanged.
                    showRecords(res);
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
                // The host is reached only while the fragment is attached, because the callback
                // can arrive after it has been detached.
                if (isAdded()) {
                    host.get().dismissLoading();
                }
            }
        });
    }

    private void showRecords(List<FlupRecord> res) {
        // A short page means there is no more data. With pageSize 20, 20 rows move pageIndex from
        // 1 to 2 and enable load-more, while 7 rows disable it and leave the index unchanged.
        if (res.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }
        // The empty view is decided only on refresh; an empty load-more page leaves it unchanged.
        if (isRefresh) {
            listView.stopRefresh();
            if (res.size() > 0) {
                emptyView.showEmpty(false, listView);
            } else {
                emptyView.showEmpty(true, listView);
            }
            adapter.setData(res);
        } else {
            listView.stopLoadMore();
            adapter.addData(res);
        }
    }

    @Override
    protected void loadData() {
        // Loading always starts from page 1 through onRefresh.
        onRefresh(); //加载数据
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        loadRecords();
    }
}
