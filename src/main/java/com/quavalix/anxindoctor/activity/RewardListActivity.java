/*
 * Lists received gifts in a paged list with pull-to-refresh. onRefresh resets to page 1 and
 * replaces the adapter data, while onLoadMore appends the next page. A full page of pageSize items
 * advances page and enables load-more, and a shorter page disables it. Tapping a row opens
 * RewardDetailActivity for a result; on return that row is updated, and the list reloads if the
 * detail reports a change.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.FetchRewardsCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.RewardAdapter;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.Reward;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 心意列表
 */

public class RewardListActivity extends BaseActivity implements XListView.XListViewListener {
    private XListView listView;
    private EmptyView emptyView;
    private RewardAdapter rewardAdapter;
    /**
     * The next page to request. For example, a refresh returning 10 items moves it to 2 and
     * enables load-more; a load-more returning 4 items appends them, keeps it at 2 and disables
     * load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    private int selectedPosition = 0;

    /**
     * The request code that ties the detail screen's result to this list. It is static and not
     * final.
     */
    private static int REQUEST_CODE2 = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_common_list, R.color.white);
        titleBar.setup("", "收到的心意", "", R.drawable.back_icon, 0, 0);

        initEmptyHook();
        isNotHomePage();

        // loadRewards dismisses this message on success and on error alike.
        showLoadingById(R.string.load_now);
        onRefresh();
    }

    private void loadRewards(final boolean isRefresh) {
        final FetchRewardsCmd cmd = new FetchRewardsCmd(this, page, true);
        cmd.execute(new ApiRequest.ResultCallback<List<Reward>>() {
            @Override
            public void onResult(Throwable error, List<Reward> rewards) {
                dismissLoading();
                // On error the adapter data and page stay as they were, but the refresh and
                // load-more indicators below are still stopped.
                if (error == null) {
                    if (isRefresh) {
                        rewardAdapter.setData(rewards);
                    } else {
                        rewardAdapter.addData(rewards);
                    }
                    // The list is used without a null check whenever no error was reported.
                    if (rewards.size() < pageSize) {
                        listView.setPullLoadEnable(false);
                    } else {
                        page++;
                        listView.setPullLoadEnable(true);
                    }
                    if (rewardAdapter.getCount() > 0) {
                        emptyView.setEmptyVisible(false);
                    } else {
                        emptyView.setEmptyVisible(true);
                    }
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE2) {
            // The detail screen always returns RESULT_OK with an Intent, so the row is updated
            // each time. A full reload happens only when isRefresh is true.
            rewardAdapter.updateItem(selectedPosition);//更新状态
            boolean refreshed = data.getBooleanExtra("isRefresh", false);
            if (refreshed) {
                onRefresh();
            }
        }
    }

    private void isNotHomePage() {
        emptyView = new EmptyView(this);
        rewardAdapter = new RewardAdapter(this);
        emptyView.setEmptyText("您还没有收到心意");
        listView = (XListView) findViewById(R.id.listview);
        emptyView.attachTo(listView);
        emptyView.setEmptyImage(R.drawable.empty_heart);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(rewardAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Click positions are one ahead of adapter positions, so row position 1 maps to
                // adapter item 0.
                selectedPosition = position - 1;
                Reward item = (Reward) rewardAdapter.getItem(selectedPosition);
                Intent intent = new Intent();
                intent.putExtra("reward", item);
                intent.setClass(activityHost.getContext(), RewardDetailActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_CODE2);
            }
        });
    }

    private void initEmptyHook() {

    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRewards(true);
    }

    @Override
    protected void onPause() {
        // Writes 0 as the update time for the "reward_cache" entry on every pause.
        new BizUpdateTimeDaoHelper().setTimeById("reward_cache", 0L);
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // page is not reset here, so the request asks for the page after the last full one.
        loadRewards(false);
    }
}
