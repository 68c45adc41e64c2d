/*
 * Shows the screen at route /treat/view/guideList: a treatment list that holds one guide entry.
 * onCreate injects the router fields, builds the views, wires the item click, then loads the list.
 * The load runs TreatChatDaoService.initGuideData on an AsyncTask and hands the result to the
 * adapter on the main thread. Every later onResume reloads the list. Tapping any item opens the
 * guide chat. The title bar's right action shows a tip dialog whose text is read lazily from the
 * tips DAO, and a FinishTreatGuideEvent closes the screen.
 */
package com.quavalix.anxindoctor.biz.treat.guide;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.adapter.TreatListAdapter;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.event.FinishTreatGuideEvent;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.dialog.TreatTipDesDialog;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/treat/view/guideList")
public class TreatGuideListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, TitleBar.TitleActionListener {
    /**
     * These three fields are not constructed here; they are set by the inject call in initIntent,
     * which onCreate runs before initList touches treatChatDaoService.
     */
    @Autowired(name = "/common/dao/tips")
    DaoHelper<TipBean> tipBeanDaoHelper;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService treatChatDaoService;
    @Autowired
    TreatService treatService;
    /**
     * Stays false until the first onResume, so onResume can tell the resume that directly follows
     * onCreate from later ones.
     */
    private boolean isCreate = false;
    private EmptyHintView emptyLayout;
    private TreatListAdapter mAdapter;
    private SuperRecyclerView rv_list;
    /**
     * Cache of the tip text. Once it is non-empty, showTipDialog no longer queries the DAO.
     */
    private String tipDes;

    /**
     * The clicked view, item and position are ignored, so every item opens the same guide chat
     * route with no extras.
     */
    private void openGuideChat(View view, Object o, final int position) {
        treatService.toPageByPath("/treat/view/guideChat", null);
    }

    private void initIntent() {
        RouterManager.getInstance().inject(this);
    }

    /**
     * The progress bar is shown on the calling thread and closed in onPostExecute, after the
     * adapter gets the data. The list always has exactly one element, even when initGuideData
     * returns null.
     */
    private void initList() {
        startProgressBar();
        new AsyncTask<Void, Void, List<TreatChat>>() {

            @Override
            protected List<TreatChat> doInBackground(Void... voids) {
                List<TreatChat> list = new ArrayList<>();
                TreatChat treatChat = treatChatDaoService.initGuideData(GuideConstants.getGuideTreatId());
                list.add(treatChat);
                return list;
            }

            @Override
            protected void onPostExecute(List<TreatChat> treatChats) {
                super.onPostExecute(treatChats);
                mAdapter.updateData(treatChats);
                closeProgressBar();
            }
        }.execute();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener((view, o, i) -> openGuideChat(view, o, i));
    }

    /**
     * rv_list must be found before it is configured, and mAdapter must exist before setAdapter and
     * before initListener attaches the click listener.
     */
    private void initView() {
        emptyLayout = new EmptyHintView(this);
        mAdapter = new TreatListAdapter(this);
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        emptyLayout.setHintText("暂无订单");
        titleBar.setBackTitle("在线看病");
        titleBar.setRightContent(0, "业务说明");
        AppUtils.setupRecyclerView(rv_list, true, false);
        rv_list.setLoadingListener(this);
        rv_list.setAdapter(mAdapter);
        titleBar.setTitleActionListener(this);
        emptyLayout.setExtraView(rv_list);
    }

    private void showTipDialog() {
        // The DAO is queried only while no tip text is cached. Record id 1 is read, and if it is
        // missing, tipDes keeps its old empty or null value and the dialog still opens with it.
        if (TextUtils.isEmpty(tipDes)) {
            TipBean tipBean = tipBeanDaoHelper.find(1L);
            if (tipBean != null) {
                tipDes = tipBean.getTip();
            }
        }
        new TreatTipDesDialog(mActivity, tipDes).show();
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction titleAction) {
        // Only the RIGHT title action, the "业务说明" button set in initView, does anything; every
        // other action is ignored.
        switch (titleAction) {
            case RIGHT:
                showTipDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Any FinishTreatGuideEvent closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishTreatGuideEvent event) {
        finish();
    }

    /**
     * The call order matters: injection must come before initList uses the DAO service, and
     * initView must come before initListener, because initListener needs mAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_list);
        initIntent();
        initView();
        initListener();
        initList();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends the pull-to-refresh state at once without reloading; fresh data comes from onResume
     * instead.
     */
    @Override
    public void onRefresh() {
        rv_list.completeRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already loaded the list
        if (isCreate) {
            // Reloads on every resume after the first, for example when returning from the guide
            // chat, so the entry reflects its current state.
            initList();
        } else {
            isCreate = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
