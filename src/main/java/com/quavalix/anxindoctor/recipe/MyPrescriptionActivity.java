/*
 * Lists the doctor's prescriptions page by page in a pull-to-refresh XListView and shows an
 * EmptyView when a refresh returns nothing. Three fields are shared between the list callbacks and
 * the loader: currentPage, pageSize and isRefreshing. onRefresh resets to the first page and
 * replaces the adapter data, while onLoadMore appends the next page. Each GetPrescribeListCmd
 * result goes to onPrescriptionsLoaded, which decides whether another page can be pulled. Tapping
 * a row opens a detail screen with that row's picture url, prescription id and type.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.biz.recipe.cmd.GetPrescribeListCmd;
import com.quavalix.anxindoctor.biz.recipe.MyPrescribeDetailActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.MyPrescriptionListAdapter;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class MyPrescriptionActivity extends BaseActivity implements XListView.XListViewListener {

    private EmptyView emptyView;
    private XListView listView;
    private MyPrescriptionListAdapter adapter;
    /**
     * The page number the next request asks for. It starts at 1 and advances only after a full
     * page arrives.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Starts as true, so the first load in onCreate is handled as a refresh and replaces the
     * adapter data.
     */
    private boolean isRefreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_my_prescription);
        initConfigDao();
        isNotHomePage();
    }

    private void initConfigDao() {
        titleBar.setHeader("", getString(R.string.my_prescription), "", R.drawable.back_icon, 0, 0);
        emptyView = new EmptyView(this);
        emptyView.setEmptyText(getString(R.string.not_has_record));
        listView = (XListView) findViewById(R.id.listview);
        // Load-more stays off until a response shows that a full page was returned.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new MyPrescriptionListAdapter(this);
        listView.setAdapter(adapter);
        showDefaultLoading();
        loadPrescriptions();

    }

    private void isNotHomePage() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter's item count are ignored, so getItem is only
                // asked for items that exist.
                if (parent.getAdapter().getCount() > position) {
                    PrescribeItemModel prescribeItemModel = (PrescribeItemModel) parent.getAdapter().getItem(position);
                    if (prescribeItemModel != null) {
                        showLoadingDialog(prescribeItemModel);
                    }
                }
            }
        });
    }

    private void showLoadingDialog(PrescribeItemModel item) {
        Intent intent = new Intent(this, MyPrescribeDetailActivity.class);
        // The detail screen reads "picUrl" to load its image.
        intent.putExtra("picUrl", item.getUrl());
        intent.putExtra("bizId", item.getPrescriptionId());
        intent.putExtra("type", item.getType());
        startActivityWithAnim(intent);
    }

    private void loadPrescriptions() {
        // The page and size are read when the command is built, so later changes do not affect a
        // request already in flight.
        new GetPrescribeListCmd(this, currentPage, pageSize).execute(new ApiRequest.ResultCallback<List<PrescribeItemModel>>() {
            @Override
            public void onResult(Throwable error, List<PrescribeItemModel> prescribeList) {
                dismissLoading();
                if (error == null) {
                    onPrescriptionsLoaded(prescribeList);
                } else if (isRefreshing) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }

    private void onPrescriptionsLoaded(List<PrescribeItemModel> preList) {
        // With a pageSize of 10, a first page of 10 items moves currentPage to 2 and enables
        // load-more. A later page of 4 items disables it and is appended without advancing the
        // page.
        if (preList.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            currentPage++;
            listView.setPullLoadEnable(true);
        }
        if (isRefreshing) {
            listView.stopRefresh();
            if (preList.size() > 0) {
                emptyView.showEmpty(false, listView);
            } else {
                emptyView.showEmpty(true, listView);
            }
            // A refresh replaces all rows, while a load-more appends to the rows already shown.
            adapter.updateData(preList);
        } else {
            listView.stopLoadMore();
            adapter.addData(preList);
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // The page is reset before the request is built, so a refresh always fetches page 1.
        currentPage = 1;
        loadPrescriptions();
    }

    @Override
    public void onLoadMore() {
        // Uses the currentPage value already advanced by the last full page.
        isRefreshing = false;
        loadPrescriptions();
    }
}
