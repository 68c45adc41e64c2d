/*
 * Lists follow-up plan patients in a pull-to-refresh, load-more XListView and opens
 * PatientDetailActivity for a tapped patient. onCreate sets up the views and the item click, then
 * shows loading and runs a first refresh. Every load goes through loadPatients, which replaces or
 * appends the adapter's list and advances pageIndex. A DataChangeEvent delivered on the main
 * thread triggers a refresh.
 */
package com.quavalix.anxindoctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PatientListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.adapter.PatientAdapter;
import com.quavalix.anxindoctor.event.DataChangeEvent;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlupPlanListActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * Page number that the next load-more requests; it starts at 1 and is recomputed after every
     * full-sized result.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private XListView listView;
    private EmptyView emptyView;
    private PatientAdapter adapter;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.flup_plan_activity, R.color.white);
        isNotHomePage();
        initConfigDao();
        showDefaultLoading();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeEvent(DataChangeEvent event) {
        onRefresh();
    }

    /**
     * refresh replaces the adapter's list and otherwise the result is appended. Loading and both
     * list indicators are stopped on every result, errors included.
     */
    private void loadPatients(final boolean refresh, final int size, int pageNo) {
        PatientListRequest request = new PatientListRequest(this);
        request.addParam("pageIndex", pageNo);
        request.addParam("pageSize", size);
        request.execute(new ApiRequest.ResultCallback<List<Patient>>() {
            @Override
            public void onResult(Throwable error, List<Patient> object) {
                dismissLoading();
                if (error == null) {
                    if (refresh) {
                        adapter.setList(object);
                    } else {
                        adapter.addList(object);
                    }
                    // A result shorter than requested means the end was reached, so load-more is
                    // switched off and pageIndex keeps its value.
                    if (object.size() < size) {
                        listView.setPullLoadEnable(false);
                    } else {
                        // After a refresh of size items the next page is size / pageSize + 1, so
                        // 60 items give page 4; after a load-more it just increments.
                        pageIndex = refresh ? size / pageSize + 1 : pageIndex + 1;
                        listView.setPullLoadEnable(true);
                    }
                    // Swaps the background colour and toggles the empty view depending on whether
                    // the adapter now holds any rows.
                    if (adapter.getCount() > 0) {
                        contentView.setBackgroundColor(getResources().getColor(R.color.qianhui));
                        emptyView.showEmpty(false);
                    } else {
                        emptyView.showEmpty(true);
                        contentView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    private void initConfigDao() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent's adapter, so the position is resolved by the
                // adapter the list itself uses.
                Patient patient = (Patient) parent.getAdapter().getItem(position);
                if (patient != null) {
                    Intent intent = new Intent(activityHost.getActivity(), PatientDetailActivity.class);
                    intent.putExtra("patientId", patient.getPid());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    private void isNotHomePage() {
        contentView = findViewById(R.id.content_view);
        titleBar.initTitle("", "随访计划", "", R.drawable.back_icon, 0, 0);
        listView = (XListView) findView(R.id.list_lv);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        emptyView = new EmptyView(this);
        emptyView.setEmptyText("您还没有随访计划");
        emptyView.attachTo(listView);
        adapter = new PatientAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        int size = pageSize;
        // Reloads all pages already shown in one request so the list keeps its length: with
        // pageIndex 3 and 45 rows, size becomes 60. With 20 or fewer rows a single page is
        // requested.
        if (adapter.getCount() > size) {
            size = pageIndex * pageSize;
        }
        loadPatients(true, size, 1);
    }

    @Override
    public void onLoadMore() {
        // Requests page pageIndex with the normal page size and appends the rows.
        loadPatients(false, pageSize, pageIndex);
    }


}
