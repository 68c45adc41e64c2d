package com.quavalix.anxindoctor.biz.treat;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.adapter.TreatListAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 在线看病的订单列表：先显示本地库，再取服务端的增量更新；点击进入看病会话
 */
@Route(path = "/treat/view/treatList")
public class TreatListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private static final int PAGE_SIZE = 20;
    private TreatChatDaoService<TreatChat> treatChatDaoService;
    private TreatCmdService treatCmdService;
    private TreatService treatService;
    private TreatListAdapter mAdapter;
    private SuperRecyclerView rv_list;
    private EmptyHintView emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_list);
        treatChatDaoService = RouterManager.getInstance().getByPath("/treat/dao/treatChat");
        treatCmdService = RouterManager.getInstance().getService(TreatCmdService.class);
        treatService = RouterManager.getInstance().getService(TreatService.class);
        titleBar.setBackTitle("在线看病");
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText("暂无订单");
        mAdapter = new TreatListAdapter(this);
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        AppUtils.setupRecyclerView(rv_list, true, false);
        rv_list.setLoadingListener(this);
        rv_list.setAdapter(mAdapter);
        emptyLayout.setExtraView(rv_list);
        mAdapter.setOnItemClickListener((view, item, position) -> treatService.startTreatChat(item.getTreatId()));
        showLocal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void showLocal() {
        List<TreatChat> list = treatChatDaoService.queryByPage(PAGE_SIZE);
        mAdapter.updateData(list);
        emptyLayout.showHintState(list.isEmpty());
    }

    @Override
    public void onRefresh() {
        treatCmdService.getTreatListNew((error, result) -> {
            rv_list.completeRefresh();
            if (!isFinishing()) {
                showLocal();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }
}
