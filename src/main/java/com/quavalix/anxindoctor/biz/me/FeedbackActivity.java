/*
 * Lists the user's submitted feedback and lets them open an item or create a new one. onCreate
 * lays out the screen, injects the router fields, builds the views, shows a progress bar and
 * requests the list from the me service. onFeedBacksLoaded then fills the adapter or shows the
 * empty hint. Tapping a row opens that item's detail by id, and the add entry starts the create
 * screen for a result. An OK result triggers a reload, so the new item appears in the list.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FeedBackAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.FeedBack;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.List;

@Route(path = "/me/view/feedback")
public class FeedbackActivity extends BaseActivity implements TitleBar.TitleActionListener {
    /**
     * Passed when starting the create screen. onActivityResult does not compare it and reloads on
     * any OK result.
     */
    private static final int REQUEST_CREATE_FEEDBACK = 3;



    private EmptyHintView emptyLayout;
    private ListView listView;
    private FeedBackAdapter feedbackAdapter;
    @Autowired
    MeModule meModule;
    @Autowired(name = "/me/dao/feedBackDao")
    DaoHelper<FeedBack> feedBackDaoHelper;
    private View add_feed_back_ll;

    private void onFeedbackItemClick( AdapterView<?> parent,  View view, int position, long id) {
        // The row position maps straight to the adapter item, and the detail screen is opened by
        // that item's feed id.
        FeedBackCommon feed = feedbackAdapter.getItem(position);
        meModule.getMeService().startFeedbackDetail(feed.getFeedId());
    }

    private void initListener() {
        listView.setOnItemClickListener(( parent,  view,  position,  id) -> onFeedbackItemClick(parent,view,position,id));
        add_feed_back_ll.setOnClickListener(view->onAddFeedbackClick(view));
    }
    private void initView() {
        add_feed_back_ll=findViewById(R.id.add_feed_back_ll);
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText("暂无反馈问题");
        titleBar.setHeader("", "问题反馈", "", R.drawable.back_icon, 0, 0);
        listView = (ListView) findViewById(R.id.feedback_list);
        emptyLayout.setExtraView(listView);
        feedbackAdapter = new FeedBackAdapter(defaultCallback);
        listView.setAdapter(feedbackAdapter);
    }
    private void onAddFeedbackClick( View v) {
        meModule.getMeService().startCreateFeedback(mActivity, REQUEST_CREATE_FEEDBACK);
    }

    private void onFeedBacksLoaded( Throwable t,  List<FeedBackCommon> feedBacks) {
        closeProgressBar();
        // The empty hint shows on an error, a null list or an empty list. Only a non-empty list
        // replaces the adapter data, so after a failed reload the earlier rows stay in the
        // adapter.
        if (t == null && feedBacks != null && feedBacks.size() > 0) {
            feedbackAdapter.updateData(feedBacks);
            emptyLayout.showHintState(false);
        }else{
            emptyLayout.showHintState(true);
        }
    }

    @Override
    public void doTitleAction( View view,  TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                // Only the RIGHT title action is handled; any other action does nothing.
                meModule.getMeService().callService(mActivity);
                break;
        }
    }

    public void loadFeedBacks() {
        meModule.getMeService().getFeedBacks((t, feedBacks) -> onFeedBacksLoaded(t, feedBacks));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the create screen leaves the list as it is; only RESULT_OK reloads it.
        if(resultCode==RESULT_OK){
            loadFeedBacks();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_feedback,R.color.white);
        // Must run before loadFeedBacks, which dereferences meModule.
        RouterManager.getInstance().inject(this);
        initView();
        startProgressBar();
        loadFeedBacks();
        // Runs after initView, because the listeners are set on listView and add_feed_back_ll,
        // which initView assigns.
        initListener();
    }



}
