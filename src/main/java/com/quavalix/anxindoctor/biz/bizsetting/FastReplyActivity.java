/*
 * Lists the doctor's quick replies and opens the create or edit screen for them. onCreate builds
 * the list with a footer add button and an empty-state view, then asks BizSettingModule to fetch
 * replies. After a successful fetch, and on every onResume, initData reloads the valid entries
 * from the local store and switches between the list and the empty hint. Adding passes an empty
 * id, while tapping a row passes that reply's id.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FastReplyAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.event.EmptyDataEvent;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.view.EmptyHintView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bizSetting/view/fastReply")
public class FastReplyActivity extends BaseActivity {

    private EmptyHintView emptyView;
    private ListView lv;
    private FastReplyAdapter fastReplyAdapter;
    private View btn_enter;
    private TextView tv_fast_title;
    @Autowired
    BizSettingModule bizSettingModule;

    private void getFastReply() {
        // The callback's list is not shown directly; a success only triggers a reload from the
        // local store in initData.
        bizSettingModule.getBizSetCmdService().getFastReplays((throwable, fastReplies) -> {
            onFastReplyLoaded(throwable, fastReplies);
        });
    }

    private void onFastReplyLoaded(Throwable throwable, List<FastReply> fastReplies) {
        if (throwable == null) {
            initData();
        }
    }

    private void initView() {
        titleBar.setTitle(getString(R.string.fast_replay));
        tv_fast_title = (TextView) findById(R.id.tv_fast_title);
        emptyView = new EmptyHintView(this);
        emptyView.setHintIcon(R.drawable.replay_empty);
        emptyView.setHintText("还没有添加快速回复");
        emptyView.showCommitText("添加快速回复");
        lv = (ListView) findViewById(R.id.replay_lv);
        emptyView.setLineVisible(true);
        fastReplyAdapter = new FastReplyAdapter(this);
        // The add button lives in a list footer, so it scrolls with the replies and also takes a
        // row position in item clicks.
        View btnFooter = View.inflate(this, R.layout.layout_list_btn_foot, null);
        btn_enter = btnFooter.findViewById(R.id.btn_enter);
        lv.addFooterView(btnFooter);
        lv.setAdapter(fastReplyAdapter);
        emptyView.setExtraView(lv);
    }

    private void onAddClick(View view) {
        // An empty id opens the screen for a new reply.
        bizSettingModule.getBizSettingService().startCreateFastReply("");
    }

    private void onEmptyAddClick(View view) {
        bizSettingModule.getBizSettingService().startCreateFastReply("");
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row yields a null item
        FastReply item = (FastReply) parent.getAdapter().getItem(position);
        if (item != null) {
            bizSettingModule.getBizSettingService().startCreateFastReply(item.get_id());
        }
    }

    public void initData() {
        List<FastReply> fastReplies = bizSettingModule.getFastReplyDaoService().findAllByValid();
        // With no valid replies, the empty hint shows and the section title is hidden.
        if (fastReplies.size() > 0) {
            fastReplyAdapter.updateData(fastReplies);
            emptyView.showHintState(false);
            tv_fast_title.setVisibility(View.VISIBLE);
        } else {
            emptyView.showHintState(true);
            tv_fast_title.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        btn_enter.setOnClickListener(this::onAddClick);
        emptyView.getCommitView().setOnClickListener(this::onEmptyAddClick);
        lv.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_fast_replay, R.color.white);
        initView();
        initListener();
        getFastReply();
    }

    /**
     * Forces the empty state without rereading the store; the next initData call can show the list
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyDataEvent(EmptyDataEvent event) {
        emptyView.showHintState(true);
        tv_fast_title.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
