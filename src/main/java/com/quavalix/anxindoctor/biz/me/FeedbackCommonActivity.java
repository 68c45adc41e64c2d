/*
 * Customer-service screen with a list of common feedback questions and an entry to the user's own
 * feedback list. onCreate injects the router fields, sets up the recycler view and its adapter,
 * loads the list through the me service, and then attaches the click handlers. The content
 * container stays hidden until a load succeeds. Tapping a question opens a detail web page built
 * from the item's feed id, and the entry row routes to the feedback list screen.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FeedbackCommonAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

@Route(path = "/me/view/feedbackCommon")
public class FeedbackCommonActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    SuperRecyclerView rvList;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ns_view)
    View ns_view;
    @Autowired
    MeModule meModule;

    private FeedbackCommonAdapter feedbackAdapter;


    private void onServiceEntryClick( View view) {
        // Navigates by route path with no extras.
        meModule.getMeService().toPageByPath("/me/view/feedback", null);
    }

    private void initData() {
        loadFeedBacks();
    }

    private void initListener() {
        feedbackAdapter.setOnItemClickListener(new OnItemClickListener<FeedBackCommon>() {
            @Override
            public void onItemClick(View v, FeedBackCommon item, final int position) {
                // The item's feed id is substituted into the questionDetailPage URL template.
                String detailUrl = String.format(ApiUrls.questionDetailPage, item.getFeedId());
                AppUtils.openWebPage(mActivity, detailUrl);
            }
        });
        llFeedback.setOnClickListener(view -> onServiceEntryClick(view));
    }

    private void initView() {
        // Starts hidden and is shown only in onCommonFeedBacksLoaded after a successful load, so a
        // failed load keeps it hidden.
        ns_view.setVisibility(View.GONE);
        titleBar.setHeader("", "联系客服", "", R.drawable.back_icon, 0, 0);
        feedbackAdapter = new FeedbackCommonAdapter(this);
        AppUtils.setupRecyclerView(rvList, false, false);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(feedbackAdapter);
    }

    private void onCommonFeedBacksLoaded( Throwable t,  List<FeedBackCommon> feedBacks) {
        closeProgressBar();
        // Unlike the user's own feedback list, an empty list still counts as success and reveals
        // the content.
        if (t == null && feedBacks != null) {
            feedbackAdapter.updateData(feedBacks);
            ns_view.setVisibility(View.VISIBLE);
        }
    }

    public void loadFeedBacks() {
        // Each load starts the progress bar here, and the callback closes it whatever the outcome.
        startProgressBar();
        meModule.getMeService().getFeedBacksCommon((t, feedBacks) -> onCommonFeedBacksLoaded(t,feedBacks));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_feedback_common, R.color.white);
        // Must come before initData, which reaches meModule through loadFeedBacks.
        RouterManager.getInstance().inject(this);
        initView();
        initData();
        // Runs after initView, which creates feedbackAdapter, the object these listeners are set
        // on.
        initListener();
    }

}
