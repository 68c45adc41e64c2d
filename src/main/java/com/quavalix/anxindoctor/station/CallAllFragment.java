/*
 * Shows a paged, pull-to-refresh list of call consultations and opens a detail screen when a row
 * is tapped. A refresh (from lazyLoad or the pull gesture) goes back to page 1 and replaces the
 * adapter's data, while a load-more asks for the next page and appends it. Both paths go through
 * requestList. The shared fields pageIndex and isRefresh tell the callback which case it is
 * finishing. Each full page moves pageIndex forward and enables load-more, and a short page
 * disables it.
 */
package com.quavalix.anxindoctor.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.CallConsultAdapter;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.CallConsultListRequest;
import com.quavalix.anxindoctor.fragments.RefreshFragment;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.CallConsult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class CallAllFragment extends RefreshFragment implements XListView.XListViewListener {
    private XListView listView;
    private CallConsultAdapter adapter;
    /**
     * The page size is also the end-of-data test: a response shorter than this is taken as the
     * last page.
     */
    private int pageSize = 10;
    /**
     * One-based index of the next page to request; onRefresh resets it to 1, and it only moves
     * forward after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Set before every request so handleResult knows whether to replace the list or append to it.
     */
    private boolean isRefresh = true;
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_alllist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        ConsultTracker.getInstance().onCallListOpened();

    }

    @Override
    protected void lazyLoad() {
        // The first load happens here, as a refresh of page 1, not in onActivityCreated.
        onRefresh();
    }

    private void initViews() {
        emptyView = new EmptyView(getView(), getActivity());
        emptyView.setEmptyText(getString(R.string.not_has_record));
        adapter = new CallConsultAdapter(getActivity());
        listView = (XListView) getView().findViewById(R.id.list_all);
        listView.setAdapter(adapter);
        // Load-more stays off until a first full page shows that more data may exist.
        listView.setPullLoadEnable(false);
    }

    private void initListeners() {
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
        intent.putExtra("CallConsult", consult);
        startActivity(intent);
    }

    private void requestList() {
        new CallConsultListRequest(getActivity(), 0, pageIndex, pageSize).execute(new ApiRequest.ResultCallback<List<CallConsult>>() {
            @Override
            public void onResult(Throwable error, List<CallConsult> consults) {
                if (error == null) {
                    handleResult(consults);
                } else {
                    // On failure both indicators are stopped, whichever one was running; the list,
                    // pageIndex and load-more state are left as they were, so the next attempt
                    // asks for the same page again.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
                // Runs after success and failure alike.
                hideProgress();
            }
        });
    }

    private void handleResult(List<CallConsult> consults) {
        // Example with pageSize 10: page 1 returns 10 items, so pageIndex becomes 2 and load-more
        // is enabled; a load-more then returns 4 items, which are appended, load-more is switched
        // off, and pageIndex stays at 2.
        if (consults.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }
        // The empty view is only checked again on a refresh, since appending a page cannot make a
        // non-empty list empty.
        if (isRefresh) {
            listView.stopRefresh();
            if (consults.size() > 0) {
                emptyView.showEmpty(false, listView);
            } else {
                emptyView.showEmpty(true, listView);
            }
            adapter.setData(consults);
        } else {
            listView.stopLoadMore();
            adapter.addData(consults);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        requestList();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not touched here; it already points to the next page after the last full
        // response.
        isRefresh = false;
        requestList();
    }
}
