/*
 * Shows the user's notices in a pull-to-refresh list that pages through NoticeListRequest.
 * onCreate builds the adapter before the list so isNotHomePage can hand it over, wires item
 * clicks, then starts the first load through onRefresh. onRefresh resets pageIndex to 1 and
 * replaces the adapter's data, while onLoadMore advances pageIndex and appends; loadNotices uses
 * each page's size to decide whether more can be pulled. Tapping a row opens a web page or the
 * text detail screen and marks the notice read both locally and on the server.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.NoticeListRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.NoticeAdapter;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements XListView.XListViewListener {
    private XListView listView;
    private int pageIndex = 1;
    /**
     * Besides sizing each request, this is the load-more threshold: a page shorter than this is
     * taken as the last one.
     */
    public static int pageSize = 20;
    private EmptyView emptyView;
    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_message_list, R.color.white);
        titleBar.setup("", getString(R.string.notice), "", R.drawable.back_icon, 0, 0);
        // Must run before isNotHomePage, which passes the adapter to the list; initConfigDao must
        // come after both, because it sets a listener on the list that isNotHomePage looks up.
        initAdapter();
        isNotHomePage();
        initConfigDao();
        showLoadingById(R.string.load_now);
        onRefresh();
    }

    private void initConfigDao() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the adapter index, so position - 1 picks
                // the notice; a tap reported at position 1 reads adapter item 0.
                Notice notice = (Notice) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // An open type of 2 sends the detail content to WebviewActivity as a url; any
                // other value opens MessageTextDetailActivity by the notice id.
                if (notice.getOpenType() == 2) {
                    intent.putExtra("url", notice.getDetail().getContent());
                    intent.setClass(getApplicationContext(), WebviewActivity.class);
                    startActivityWithAnim(intent);
                } else {
                    intent.putExtra("noticeId", notice.getMsgId());
                    intent.setClass(getApplicationContext(), MessageTextDetailActivity.class);
                    startActivityWithAnim(intent);
                }
                // The read flag and red dot change at once, before the server has answered.
                notice.setIsRead(1);
                view.findViewById(R.id.message_red_iv).setVisibility(View.GONE);
                markNoticeRead(notice.getMsgId(), notice.getMsgType());
            }
        });
    }

    private void markNoticeRead(String msgId, int msgType) {
        //已读通知
        PostRequest postRequest = new PostRequest(this, "https://mobile.health-portal.example/home/message/read");
        postRequest.addParam("msgType", msgType);
        postRequest.addParam("msgId", msgId);
        // The callback is empty, so the reply and any error go unused.
        postRequest.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String response) {

            }
        });
    }

    private void loadNotices(final boolean isReload) {
        new NoticeListRequest(this, pageIndex, pageSize).send(new ApiRequest.ResultCallback<List<Notice>>() {
            @Override
            public void onResult(Throwable e, List<Notice> notices) {
                if (notices != null) {
                    if (isReload) {
                        adapter.replaceData(notices);
                    } else {
                        adapter.addData(notices);
                    }
                    // A full page, 20 of 20, keeps load-more on; 7 of 20 turns it off because no
                    // further page is expected.
                    if (notices.size() < pageSize) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    if (adapter.getCount() > 0) {
                        showEmptyView(false);
                    } else {
                        showEmptyView(true);
                    }
                } else {
                    // A failed load-more undoes the increment from onLoadMore: if page 3 fails,
                    // pageIndex returns to 2 and the next pull asks for 3 again. The rows already
                    // shown are kept.
                    if (!isReload) {
                        pageIndex--;
                    }
                }
                // Runs on success and failure alike, so the loading indicator and the matching
                // refresh or load-more header always stop.
                dismissLoading();
                if (isReload) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }

    public void showEmptyView(boolean show) {
        // Attached on every call, before visibility is toggled.
        emptyView.attachTo(listView);
        emptyView.setShown(show);
    }

    private void isNotHomePage() {
        emptyView = new EmptyView(this);
        emptyView.setMessage(getString(R.string.have_no_message));
        listView = (XListView) findViewById(R.id.message_lv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new NoticeAdapter(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadNotices(false);
    }
}
