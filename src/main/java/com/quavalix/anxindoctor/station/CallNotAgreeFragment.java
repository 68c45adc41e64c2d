/*
 * Shows a paged list of call consultations requested with status code 3, with pull-to-refresh and
 * load-more. pageIndex and isRefresh are set by onRefresh or onLoadMore before each request.
 * onDataLoaded uses them to replace or append the adapter data and to stop the matching indicator.
 * A full page enables loading the next one. Selecting a row opens CallConsultDetailActivity for
 * that consultation.
 */
package com.quavalix.anxindoctor.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.CallConsultListRequest;
import com.quavalix.anxindoctor.adapter.CallConsultAdapter;
import com.quavalix.anxindoctor.fragments.RefreshFragment;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.CallConsult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class CallNotAgreeFragment extends RefreshFragment implements XListView.XListViewListener {
    private EmptyView emptyView;
    private XListView listView;
    private CallConsultAdapter adapter;

    /**
     * Also the threshold for paging: fewer results than this ends load-more.
     */
    private int pageSize = 10;
    /**
     * Index of the next page to fetch, starting at 1; it moves forward only when a full page is
     * received.
     */
    private int pageIndex = 1;
    /**
     * True replaces the list and updates the empty view; false appends. Each entry point sets it
     * before loadData.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_notagreen_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are created before listeners because initListener needs listView.
        initView();
        initListener();
        startRefresh();
    }

    @Override
    protected void onPullRefresh() {
        onRefresh();
    }

    private void initView() {
        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText(getString(R.string.not_has_record));
        adapter = new CallConsultAdapter(getActivity());
        listView = (XListView) getView().findViewById(R.id.list_call_notagreen);
        listView.setAdapter(adapter);
        // Starts disabled; a first full page turns it on.
        listView.setPullLoadEnable(false);
    }

    private void initListener() {
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CallConsult consult = (CallConsult) parent.getAdapter().getItem(position);
                openDetail(consult);
            }
        });
    }

    private void openDetail(CallConsult consult) {
        Intent intent = new Intent(getActivity(), CallConsultDetailActivity.class);
        // The consultation is sent as an extra, which requires CallConsult to be Serializable or
        // Parcelable.
        intent.putExtra("CallConsult", consult);
        startActivity(intent);
    }

    private void loadData() {
        new CallConsultListRequest(getActivity(), 3, pageIndex, pageSize).execute(new ApiRequest.ResultCallback<List<CallConsult>>() {
            @Override
            public void onResult(Throwable throwable, List<CallConsult> result) {
                if (throwable == null) {
                    onDataLoaded(result);
                } else {
                    // The request mode is not known here, so both indicators are stopped. Nothing
                    // else changes.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }
        });
    }

    private void onDataLoaded(List<CallConsult> consultList) {
        // A 10-item page moves pageIndex from 1 to 2 and enables load-more. A 3-item page disables
        // it and leaves pageIndex unchanged.
        if (consultList.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }
        if (isRefresh) {
            listView.stopRefresh();
            // Only a refresh shows or hides the empty view; load-more just appends.
            if (consultList.size() > 0) {
                emptyView.setEmpty(false, listView);
            } else {
                emptyView.setEmpty(true, listView);
            }
            adapter.setData(consultList);
        } else {
            listView.stopLoadMore();
            adapter.addData(consultList);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Set back to 1 so a refresh always fetches the first page again.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        loadData();
    }
}
