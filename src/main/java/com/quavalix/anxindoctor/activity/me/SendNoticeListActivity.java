/*
 * Shows a paged list of notices already sent, with pull to refresh and pull to load more. Tapping
 * a row opens that notice's page in WebviewActivity. The send button first asks the server for the
 * remaining send count and opens SendNoticeAddActivity only when it is above zero. pageIndex is
 * shared by onRefresh, onLoadMore and loadNotices. A refresh resets it to 1, and only a full page
 * moves it forward.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SendNoticeAdapter;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.SendNoticeListRequest;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.SendNotice;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 发过通知列表
 *
 */
public class SendNoticeListActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * Request code for the compose screen; a RESULT_OK return with it reloads the list.
     */
    private static int SEND_NOTICE_REQUEST_CODE = 88;

    /**
     * Next page to request; onRefresh resets it to 1 and loadNotices increments it only after a
     * full page.
     */
    private Integer pageIndex = 1;

    private XListView listView;

    private EmptyView emptyView;

    private SendNoticeAdapter adapter;

    private TextView sendNoticeTv;

    /**
     * A retry from the empty view runs a full refresh from page 1.
     */
    private EmptyView.RetryListener retryListener = new EmptyView.RetryListener() {
        @Override
        public void onRetry() {
            onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.send_notice_list_activity, R.color.white);
        initViews();
        isNotHomePage();
        // This indicator is dismissed by the loadNotices callback, which is reached through the
        // refresh in onResume.
        showLoadingById(R.string.load_now);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded every time the screen becomes visible, not only on creation.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SEND_NOTICE_REQUEST_CODE) {
            showLoadingById(R.string.load_now);
            onRefresh();
        }
    }

    /**
     * When remainCount is above zero, a confirm dialog puts the count into its message, and OK
     * opens the compose screen for a result. A count of 0 or less only shows a message whose
     * button closes the dialog.
     */
    private void showRemainCountDialog(int remainCount) {
        if (remainCount > 0) {
            DialogUtils.showConfirm((Activity) activityHost.getContext(), getString(R.string.hint_str),
                    getString(R.string.send_message_hint, remainCount),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(activityHost.getContext(), SendNoticeAddActivity.class);
                            startActivityForResultWithAnim(intent, SEND_NOTICE_REQUEST_CODE);
                        }
                    }, getString(R.string.ok), getString(R.string.cancel));
        } else {
            DialogUtils.showMessage(activityHost.getContext(), getString(R.string.hint_str), getString(R.string.not_send_message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.ok));
        }
    }

    /**
     * Wires the list's refresh and load-more callbacks, the send button and row clicks.
     */
    private void isNotHomePage() {
        listView.setXListViewListener(this);
        sendNoticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRemainCount();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's notice is read from the list's adapter at the clicked position, and
                // its notify URL is opened under a fixed "view notice" title.
                SendNotice notice = (SendNotice) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("title", getString(R.string.look_notice));
                intent.putExtra("url", notice.getNotify_url());
                intent.setClass(activityHost.getContext(), WebviewActivity.class);
                startActivityWithAnim(intent);
            }
        });
    }

    /**
     * isRefresh true replaces the adapter's data and false appends to it. The size of the returned
     * page decides paging: if PAGE_SIZE were 10, a page of 10 moves pageIndex from 1 to 2 and
     * allows load-more, while a page of 7 turns load-more off and leaves pageIndex as it is.
     */
    private void loadNotices(final boolean isRefresh) {
        new SendNoticeListRequest(this, pageIndex).execute(new ApiRequest.ResultCallback<List<SendNotice>>() {
            @Override
            public void onResult(Throwable e, List<SendNotice> result) {
                // Dismissed first because both the success and the failure branch need it.
                dismissLoading();
                if (e == null) {
                    if (result.size() < SendNoticeListRequest.PAGE_SIZE) {
                        listView.setPullLoadEnable(false);
                    } else {
                        pageIndex++;
                        listView.setPullLoadEnable(true);
                    }
                    if (isRefresh) {
                        adapter.setData(result);
                        listView.stopRefresh();
                    } else {
                        adapter.addData(result);
                        listView.stopLoadMore();
                    }
                    // The empty view follows the adapter's total count after merging, so an empty
                    // later page does not hide rows already shown.
                    if (adapter.getCount() > 0) {
                        emptyView.showEmpty(false);
                    } else {
                        emptyView.showEmpty(true);
                    }
                } else {
                    // On failure the matching list animation is stopped, and an empty list shows
                    // the empty view so a retry is still possible.
                    if (isRefresh) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    if (adapter.getCount() == 0) {
                        emptyView.showEmpty(true);
                    }
                }
            }
        });
    }

    /**
     * Reads the integer "remainCount" from the JSON reply and passes it to the dialog; on error
     * only the loading indicator is removed.
     */
    private void fetchRemainCount() {
        showLoadingById(R.string.load_now);
        new PostRequest(this, "https://mobile.medapp.example/home/notify/getRemainCount").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String result) {
                dismissLoading();
                if (e == null) {
                    int remainCount = JsonUtils.getInt(result, "remainCount");
                    showRemainCountDialog(remainCount);
                }
            }
        });
    }

    private void initViews() {
        titleBar.setup("", getString(R.string.send_notice), "", R.drawable.back_icon, 0, 0);
        sendNoticeTv = findView(R.id.send_notice_tv);
        listView = findView(R.id.listview);
        // Load-more stays off until the first full page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        // The empty view is attached to the list and shown by loadNotices whenever the adapter
        // holds no rows.
        emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.send_message_empty);
        emptyView.attachListView(listView);
        emptyView.setTitle(getString(R.string.send_history));
        emptyView.setMessage(getString(R.string.not_has_send_record));

        adapter = new SendNoticeAdapter(this);
        listView.setAdapter(adapter);
        emptyView.setRetryListener(retryListener);
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the request makes the reply land on page 1 and replace the
        // list.
        pageIndex = 1;
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        loadNotices(false);
    }
}
