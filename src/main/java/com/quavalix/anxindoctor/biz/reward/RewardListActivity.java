/*
 * Lists the rewards the doctor has received, page by page, with pull-to-refresh and load-more
 * through XListView. onRefresh resets page to 1 and replaces the adapter data, while onLoadMore
 * appends the next page. Both go through rewardService and handleRewardList, which advances page
 * only after a full page. A RefreshDataEvent, posted by RewardDetailActivity after a reward is
 * returned, triggers the same refresh. Tapping an item opens its detail and clears its red marker.
 */
package com.quavalix.anxindoctor.biz.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.RewardListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.Reward;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/reward/view/main")
public class RewardListActivity extends BaseActivity implements XListView.XListViewListener {
    private RewardListAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private XListView reward_lv;
    private EmptyHintView emptyLayout;
    @Autowired
    RewardService rewardService;

    private void getRewardList(final boolean isFresh) { // 是否刷新
        rewardService.getRewardList(page, (error, result) -> handleRewardList(isFresh, error, result));
    }

    private void handleRewardList(boolean isFresh, Throwable error, List<Reward> result) {
        // The progress bar and the list's refresh and load-more indicators close whatever the
        // outcome, so a failed request leaves no spinner running.
        closeProgressBar();
        if (error == null) {
            if (isFresh) {
                adapter.updateData(result);
            } else {
                adapter.addData(result);
            }
            // A page shorter than pageSize is taken as the last. With 10 per page, 10 results move
            // page from 1 to 2 and keep load-more on, while 7 results leave page unchanged and
            // turn load-more off.
            if (result.size() < pageSize) {
                reward_lv.setPullLoadEnable(false);
            } else {
                page++;
                reward_lv.setPullLoadEnable(true);
            }
            // The empty hint follows the adapter's total count, not the size of this page.
            if (adapter.getCount() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
        }
        reward_lv.stopRefresh();
        reward_lv.stopLoadMore();
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indexes, so position 1 maps to item 0.
        int index = position - 1;
        Reward reward = adapter.getItem(index);
        rewardService.startDetail(reward, "");
        adapter.clearRewardRed(index);
    }

    private void initData() {
    }


    private void setupView() {
        emptyLayout = new EmptyHintView(this);
        adapter = new RewardListAdapter(this);
        emptyLayout.setHintText("您还没有收到心意");
        reward_lv = (XListView) findViewById(R.id.listview);
        emptyLayout.setExtraView(reward_lv);
        emptyLayout.setHintIcon(R.drawable.empty_heart);
        reward_lv.setXListViewListener(this);
        // Load-more stays off until a full first page arrives.
        reward_lv.setPullLoadEnable(false);
        reward_lv.setPullRefreshEnable(true);
        reward_lv.setAdapter(adapter);
        reward_lv.setOnItemClickListener(((parent, view, position, id) -> handleItemClick(parent, view, position, id)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_common_list, R.color.white);
        titleBar.setHeader("", "收到的心意", "", R.drawable.back_icon, 0, 0);
        initData();
        setupView();
        // handleRewardList closes this progress bar.
        startProgressBar(R.string.load_now);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        getRewardList(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRewardList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(RefreshDataEvent events) {
        onRefresh();
    }
}
