/*
 * Shows a paged, pull-to-refresh list of call consultations of list type 3 and opens an item's
 * detail in the host activity on tap. onRefresh requests page 1 in replace mode and onLoadMore
 * requests the current pageIndex in append mode, both through getCallConsultList. The CallService
 * reply reaches onConsultListLoaded, which sends a successful list to setData. setData updates the
 * adapter, the empty hint and pageIndex.
 */
package com.quavalix.anxindoctor.biz.call.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.CallConsultListAdapter;
import com.quavalix.anxindoctor.biz.call.CallConsultListActivity;
import com.quavalix.anxindoctor.fragments.RefreshFragment;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.CallConsult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class CallNotAgreeFragment extends RefreshFragment implements XListView.XListViewListener {
    private CallConsultListAdapter callNotAgreeAdapter;
    private XListView callNotAgree_lv;
    private EmptyHintView emptyLayout;

    //用来计算页码
    private int pageSize = 10; // 每页显示的数量
    /**
     * This is the next page to request. It is 1 after every refresh and raised only by setData
     * when a reply fills a whole page.
     */
    private int pageIndex = 1;
    private boolean isRefresh = true;
    /**
     * The field is package-private so CallNotAgreeFragment$$ARouter$$Autowired in the same package
     * can assign it directly.
     */
    @Autowired
    CallService callService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_notagreen_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // The first load is left to prepareFetchData, inherited from RefreshFragment.
        prepareFetchData();
    }

    private void initView() {
        emptyLayout = new EmptyHintView(getView(), getActivity());
        emptyLayout.setHintText(getString(R.string.not_has_record));
        callNotAgreeAdapter = new CallConsultListAdapter(getActivity());
        callNotAgree_lv = getView().findViewById(R.id.list_call_notagreen);
        callNotAgree_lv.setAdapter(callNotAgreeAdapter);
        callNotAgree_lv.setPullLoadEnable(false);
    }

    private void onConsultListLoaded(Throwable reason, List<CallConsult> list) {
        // On failure both indicators stop and pageIndex is untouched, so retrying load more asks
        // for the same page.
        if (reason == null) {
            setData(list);
        } else {
            callNotAgree_lv.stopRefresh();
            callNotAgree_lv.stopLoadMore();
        }
    }

    private void getCallConsultList() {
        callService.getConsultList(3, pageIndex, pageSize, (reason, list) -> onConsultListLoaded(reason, list));
    }

    private void initListener() {
        callNotAgree_lv.setXListViewListener(this);
        callNotAgree_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own adapter resolves the row, which keeps positions right if header
                // views are present. getActivity() must be a CallConsultListActivity.
                CallConsult callConsult = (CallConsult) parent.getAdapter().getItem(position);
                ((CallConsultListActivity) getActivity()).toDetail(callConsult.getAppointmentId());
            }
        });
    }

    @Override
    protected void updateUI() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getCallConsultList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getCallConsultList();
    }

    private void setData(List<CallConsult> data) {
        // With pageSize 10: pages of 10 then 10 then 3 items move pageIndex from 1 to 2 to 3 and
        // leave it at 3. Load more is enabled after each full page and disabled after the short
        // one.
        if (data.size() < pageSize) {
            callNotAgree_lv.setPullLoadEnable(false);
        } else {
            pageIndex++;
            callNotAgree_lv.setPullLoadEnable(true);
        }

        if (isRefresh) {
            callNotAgree_lv.stopRefresh();
            if (data.size() > 0) {
                emptyLayout.showHintWithView(false, callNotAgree_lv);
            } else {
                emptyLayout.showHintWithView(true, callNotAgree_lv);
            }
            callNotAgreeAdapter.updateData(data);
        } else {
            callNotAgree_lv.stopLoadMore();
            callNotAgreeAdapter.addData(data);
        }
    }
}
