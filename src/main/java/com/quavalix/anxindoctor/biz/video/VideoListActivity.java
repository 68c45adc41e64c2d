/*
 * Screen that lists video consultations. onCreate inflates the shared list layout, builds the
 * adapter and empty-state view, wires the listeners and starts the progress bar. Each onResume or
 * pull-to-refresh asks the injected videoService for the list. The result arrives in
 * onVideoListLoaded, which fills the adapter and toggles the empty hint, then always stops the
 * spinner and the refresh and load-more indicators. Tapping a row opens the detail page through
 * the service's startDetail.
 */
package com.quavalix.anxindoctor.biz.video;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.video.adapter.VideoListAdapter;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Video;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

@Route(path = "/Video/view/videoList")
public class VideoListActivity extends BaseActivity implements TitleBar.TitleActionListener, SuperRecyclerView.LoadingListener {

    /**
     * Filled by the routing framework's autowiring, not by this class, and used for both fetching
     * and navigation.
     */
    @Autowired
    VideoService videoService;

    private SuperRecyclerView rv_list;
    private EmptyHintView emptyLayout;
    private VideoListAdapter mAdapter;


    // 请求视频问诊列表
    private void getVideoList() {
        videoService.getVideoList((error, o) -> {
            onVideoListLoaded(error, o);
        });
    }

    /**
     * On error the previous rows stay on screen and only the indicators are closed. On success
     * videoList must be non-null, since its size decides whether the empty hint shows.
     */
    private void onVideoListLoaded(Throwable error, List videoList) {
        if (error == null) {
            mAdapter.updateData(videoList);
            emptyLayout.showHintState(videoList.size() == 0);
        }
        closeProgressBar();
        rv_list.completeRefresh();
        rv_list.completeLoadMore();
    }

    /**
     * 设置空列表提示文字
     */
    private void initEmptyView() {
        emptyLayout.setHintText("暂无数据");
    }


    private void initList() {
        // Only shows the spinner; the first fetch comes from onResume, which Android calls after
        // onCreate, and onVideoListLoaded closes the spinner.
        startProgressBar();
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        mAdapter.setOnItemClickListener((view, o, i) -> {
            onItemClicked(view, o, i);
        });
    }


    private void initView() {
        titleBar.getRightText().setTextColor(ContextCompat.getColor(this, R.color.black));
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintTextColor(R.color.black);
        mAdapter = new VideoListAdapter(this);
        // rv_list must exist in common_list_activity, which customSetContentView inflated before
        // initView runs.
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        rv_list.setLoadingListener(this);
        titleBar.setBackTitle("视频问诊");
        AppUtils.setupRecyclerView(rv_list, true, false);
        rv_list.setAdapter(mAdapter);
        // 为列表设置空数据视图
        emptyLayout.setExtraView(rv_list);
        initEmptyView();
    }


    /**
     * Items are cast to Video, so the adapter must hold only Video objects; the id is handed to
     * the service, which routes to the detail page.
     */
    private void onItemClicked(View v, Object item, int position) {
        Video video = (Video) item;
        videoService.startDetail(video.getVideoId());
    }


    @Override
    public void doTitleAction(View v, TitleBar.TitleAction titleAction) {
        TitleBar.TitleAction rightAction = TitleBar.TitleAction.RIGHT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.common_list_activity, R.color.white);
        // initView must run before initListener, because initListener registers on mAdapter, which
        // initView creates.
        initIntent();
        initView();
        initListener();
        initList();
    }

    @Override
    public void onRefresh() {
        getVideoList();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoList();
    }


    private void initIntent() {
    }


}
