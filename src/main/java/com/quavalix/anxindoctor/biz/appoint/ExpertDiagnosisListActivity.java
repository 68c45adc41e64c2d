/*
 * Shows a paged, pull-to-refresh list of appointments loaded through the injected AppointService.
 * onCreate clears one unread type, builds the list and starts the first fetch, and refresh and
 * load-more both go through getAppointList. The isRefresh flag and pageIndex are shared between
 * those calls and onAppointsLoaded and setData, deciding whether a page replaces or extends the
 * rows. A page shorter than pageSize turns load-more off, and a full page advances pageIndex.
 */
package com.quavalix.anxindoctor.biz.appoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.ExpertDiagnosisListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

@Route(path = "/appoint/view/main")
public class ExpertDiagnosisListActivity extends BaseActivity implements XListView.XListViewListener {

    private static final int REQUEST_CODE_DETAIL = 88;
    private EmptyHintView emptyLayout;
    private ExpertDiagnosisListAdapter adapter;
    private XListView list_lv;
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Set just before each fetch; setData reads it when the reply arrives to choose between
     * replacing and appending rows.
     */
    private boolean isRefresh = true;

    @Autowired
    AppointService appointService;

    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;

    private void getAppointList() {
        // The page sent is whatever pageIndex holds now, so refresh must reset it before calling
        // here.
        appointService.getAppointList(pageIndex, pageSize, this::onAppointsLoaded);
    }

    /**
     * On failure only the pull indicators stop, leaving rows and pageIndex untouched; the progress
     * bar closes in both cases.
     */
    private void onAppointsLoaded(Throwable e, List<Appoint> appoints) {
        if (e == null) {
            setData(appoints);
        } else {
            list_lv.stopRefresh();
            list_lv.stopLoadMore();
        }
        closeProgressBar();
    }

    private void initListener() {
        list_lv.setXListViewListener(this);
        list_lv.setOnItemClickListener(this::onAppointItemClick);
    }


    private void initView() {
        emptyLayout = new EmptyHintView(mActivity);
        emptyLayout.setHintText("您暂无预约");
        emptyLayout.setHintIcon(R.drawable.appoint_empty);
        adapter = new ExpertDiagnosisListAdapter(mActivity);
        list_lv = (XListView) findViewById(R.id.list_lv);
        list_lv.setAdapter(adapter);
        emptyLayout.setExtraView(list_lv);
        // Load-more starts off and is only switched on by setData after a full page arrives.
        list_lv.setPullLoadEnable(false);
    }

    private void onAppointItemClick(AdapterView<?> parent, View view, int position, long id) {
        Appoint item = (Appoint) parent.getAdapter().getItem(position);
        toAppointDetail(item);
    }

    /**
     * With pageSize 20, a refresh returning 20 items moves pageIndex from 1 to 2 and enables
     * load-more; a following page of 7 is appended and disables it. An empty refresh shows the
     * hint view instead of rows.
     */
    private void setData(List<Appoint> data) {
        if (data.size() < pageSize) {
            list_lv.setPullLoadEnable(false);
        } else {
            pageIndex++;
            list_lv.setPullLoadEnable(true);
        }
        if (isRefresh) {
            list_lv.stopRefresh();
            if (data.size() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
            adapter.updateData(data);
        } else {
            list_lv.stopLoadMore();
            adapter.addData(data);
        }
    }


    private void toAppointDetail(Appoint appoint) {
        if (appoint != null) {
            appointService.startDetail(appoint.getAppointmentId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for REQUEST_CODE_DETAIL triggers a reload from page one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DETAIL) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.appoint_list_activity, R.color.white);
        titleBar.setTitleInfo("", "专家面诊", "", R.drawable.back_icon, 0, 0);
        // Runs on every creation, before the view is built and the first page is requested.
        bizUnreadHelper.clearUnreadByType("5012");
        initView();
        initListener();
        startProgressBar();
        getAppointList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getAppointList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getAppointList();
    }
}
