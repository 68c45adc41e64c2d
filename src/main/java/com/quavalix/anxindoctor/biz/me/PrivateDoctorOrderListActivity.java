/*
 * Shows the doctor's private orders as a paged list with pull to refresh and load more. onRefresh
 * resets to page 1 and replaces the adapter data, while onLoadMore appends the next page. The load
 * callback uses the page size to decide whether more pages exist, and it toggles the empty hint.
 * Tapping an item opens that order's detail by its data id.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.me.adapter.PrivateDoctorOrderListAdapter;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.PrivateOrder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

@Route(path = "/me/view/privateDoctorOrderList")
public class PrivateDoctorOrderListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    /**
     * Next page to request. It starts at 1 and advances only after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private PrivateDoctorOrderListAdapter mAdapter;
    private SuperRecyclerView rv_list;
    private EmptyHintView emptyLayout;

    @Autowired
    MeModule meModule;

    private void getOrderList(boolean isRefresh) {
        meModule.getMeService().getPrivateDoctorOrderList(pageIndex, pageSize, (ex, list) -> {
            onOrderListLoaded(isRefresh, ex, list);
        });
    }

    /**
     * On error, the adapter data, the page index and the load-more state stay unchanged, but the
     * loading indicators still stop.
     */
    private void onOrderListLoaded(boolean isRefresh, Throwable ex, List list) {
        closeProgressBar();
        if (ex == null) {
            // A refresh replaces the rows, and a load-more appends them.
            if (isRefresh) {
                mAdapter.updateData(list);
            } else {
                mAdapter.addData(list);
            }
            // A short page ends paging. With pageSize 10, a page of 7 rows disables load more and
            // keeps pageIndex, while a page of 10 moves to the next index and keeps load more on.
            if (list.size() < pageSize) {
                rv_list.setLoadMoreEnabled(false);
            } else {
                pageIndex++;
                rv_list.setLoadMoreEnabled(true);
            }
            // Checks the adapter's total and not this page, so an empty later page still keeps the
            // earlier rows visible.
            if (mAdapter.getDataCount() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
        }
        // Both complete calls run whichever action started the load, so no spinner is left
        // running.
        rv_list.completeLoadMore();
        rv_list.completeRefresh();
    }

    private void initList() {
        startProgressBar();
        // The first load goes through onRefresh, so it starts at page 1 and replaces the data.
        onRefresh();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void initView() {
        emptyLayout = new EmptyHintView(this);
        mAdapter = new PrivateDoctorOrderListAdapter(this);
        rv_list = (SuperRecyclerView) this.findById(R.id.rv_list);
        emptyLayout.setHintText("暂无订单记录");
        titleBar.setTitle(getString(R.string.private_order_list));
        AppUtils.setupRecyclerView(rv_list, true, false);
        rv_list.setLoadingListener(this);
        rv_list.setAdapter(mAdapter);
        // Links the list to the empty hint view that onOrderListLoaded toggles with showHintState.
        emptyLayout.setExtraView(rv_list);
    }

    private void onItemClick(View v, Object item, int posi) {
        PrivateOrder order = (PrivateOrder) item;
        // Each item is cast to PrivateOrder, and its data id opens the detail screen.
        meModule.getMeService().startPrivateDoctorOrderDetail(order.getDataId());
    }

    private void initIntentData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.activity_private_doctor_order_list);
        initIntentData();
        initView();
        initListener();
        initList();
    }

    @Override
    public void onLoadMore() {
        getOrderList(false);
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes a refresh always fetch the first page.
        pageIndex = 1;
        getOrderList(true);
    }
}
