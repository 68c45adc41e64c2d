/*
 * Lists the doctor's quick replies and opens the screen to add or edit one. The list is always
 * drawn from the local database: onResume reloads it on a background thread, and it is reloaded
 * again after the server list has been fetched. A newly added reply comes back through
 * onActivityResult and is appended directly, while an edited one appears on the next onResume
 * reload. An EmptyDataEvent switches the screen to its empty state.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.FastReplyListLoader;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.FastReplyAdapter;
import com.quavalix.anxindoctor.event.EmptyDataEvent;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.helper.FastReplyDaoHelper;
import com.quavalix.anxindoctor.view.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷回复列表
 */
public class FastReplyActivity extends BaseActivity {
    /**
     * Request code for adding a reply; edits are started without a result, so only additions
     * arrive in onActivityResult.
     */
    private static final int REQUEST_ADD_REPLY = 5;
    private ListView replyListView;

    private TextView addButton;
    private FastReplyAdapter replyAdapter;
    private FastReplyDaoHelper replyDaoHelper;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_fast_replay, R.color.white);
        initViews();
        // Listeners are bound right after the views exist. The first local load happens in
        // onResume, which follows onCreate.
        isNotHomePage();
        fetchReplies();
    }


    private void initViews() {
        View headView = View.inflate(this, R.layout.listview_head, null);
        TextView topHint = (TextView) headView.findViewById(R.id.top_text_tv);
        topHint.setText("已添加的回复");
        titleBar.setTitleContent("", getString(R.string.fast_replay), "", R.drawable.back_icon, 0, 0);
        addButton = (TextView) findView(R.id.add_fast_tv);
        emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.drawable.replay_empty);
        emptyView.setEmptyText("还没有添加快速回复");
        replyListView = (ListView) findViewById(R.id.replay_lv);
        // The list has a header row, and this is set on the empty view before it is bound to the
        // list.
        emptyView.setHasHeader(true);
        replyListView.addHeaderView(headView);
        replyAdapter = new FastReplyAdapter(this);
        replyListView.setAdapter(replyAdapter);
        replyDaoHelper = new FastReplyDaoHelper();
        emptyView.bindListView(replyListView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyDataEvent(EmptyDataEvent event) {
        emptyView.showEmpty(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initConfigDao();
    }

    /**
     * 从本地数据库刷新快捷回复
     */
    public void initConfigDao() {
        new AsyncTask<Void, Void, List<FastReply>>() {

            @Override
            protected List<FastReply> doInBackground(Void... params) {
                // Runs off the main thread; the result is applied in onPostExecute, which runs on
                // the main thread.
                return replyDaoHelper.findAllByCondition("");
            }

            @Override
            protected void onPostExecute(List<FastReply> fastReplies) {
                super.onPostExecute(fastReplies);
                // A null result changes nothing, and an empty list shows the empty state.
                // Otherwise the adapter receives the whole list and the empty state is hidden.
                if (fastReplies != null) {
                    if (fastReplies.size() > 0) {
                        replyAdapter.setData(fastReplies);
                        emptyView.showEmpty(false);
                    } else {
                        emptyView.showEmpty(true);
                    }
                }
            }
        }.execute();
    }

    private void fetchReplies() {
        new FastReplyListLoader(this).execute(new ApiRequest.ResultCallback<List<FastReply>>() {
            @Override
            public void onResult(Throwable error, List<FastReply> result) {
                if (error == null) {
                    // The fetched list is not used directly; the screen is redrawn from the
                    // database instead. On error, the locally loaded list stays.
                    initConfigDao();
                }
            }
        });
    }

    public void isNotHomePage() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResultWithAnim(new Intent(getApplicationContext(), AddFastReplyActivity.class), REQUEST_ADD_REPLY);

            }
        });

        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row. The adapter taken from parent accounts for
                // it, and the header's item is null, so tapping the header does nothing.
                FastReply reply = (FastReply) parent.getAdapter().getItem(position);
                if (reply != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), AddFastReplyActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("id", reply.get_id());
                    // Started without a request code, so an edited reply is picked up by the
                    // onResume reload.
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_REPLY) {
            // A RESULT_OK from the add screen is expected to carry the new reply under
            // "fastReply"; it is appended to the adapter without reloading the database.
            FastReply newFastReply = (FastReply) data.getSerializableExtra("fastReply");
            replyAdapter.addItem(newFastReply);
            emptyView.showEmpty(false);
        }
    }
}
