/*
 * Shows a list of videos fetched from VideoService in a SuperRecyclerView, with an EmptyHintView
 * linked to the list for the no-data case. onCreate sets the layout, builds the views, wires the
 * listeners and then starts the load. The progress bar opened before the request is closed in the
 * result handler, whatever the outcome. The refresh, load-more, item-click and title-action hooks
 * have empty bodies.
 */
package com.quavalix.anxindoctor.biz;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.video.adapter.VideoListAdapter;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class CommonListActivity extends BaseActivity  implements TitleBar.TitleActionListener, SuperRecyclerView.LoadingListener {

    private EmptyHintView emptyLayout;
    private VideoListAdapter mAdapter;
    /**
     * Assigned by the ARouter injector for this activity; it must be set before initList runs,
     * because getVideoList calls it directly.
     */
    @Autowired
    VideoService videoService;
    private SuperRecyclerView rv_list;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    private void getVideoList() {
        videoService.getVideoList((error, list) -> handleVideoList(error, list));
    }

    /**
     * On success the adapter receives the whole list, and the empty hint shows only when the list
     * has zero items. On error the previous contents stay.
     */
    private void handleVideoList(Throwable error, List list) {
        if (error == null) {
            mAdapter.updateData(list);
            emptyLayout.showHintState(list.size() == 0);
        }
        closeProgressBar();
    }

    private void initEmptyView() {
        emptyLayout.setHintText("暂无数据");
    }

    private void initList() {
        startProgressBar();
        getVideoList();
    }


    private void initListener() {
      titleBar.setTitleActionListener(this);
      mAdapter.setOnItemClickListener((view, item, position) -> {
      });
    }

    /**
     * mAdapter is created here, so initListener must run afterwards. The empty view is linked to
     * rv_list only after the list has its adapter.
     */
    private void initView() {
        titleBar.getRightText().setTextColor(ContextCompat.getColor(this, R.color.black));
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintTextColor(R.color.black);
        mAdapter = new VideoListAdapter(this);
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        rv_list.setLoadingListener(this);
        titleBar.setBackTitle("视频问诊");
        AppUtils.setupRecyclerView(rv_list, true, false);
        rv_list.setAdapter(mAdapter);
        emptyLayout.setExtraView(rv_list);
        initEmptyView();
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.common_list_activity, R.color.white);
        initIntent();
        initView();
        initListener();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initIntent() {
    }

}
