/*
 * Shows a paged list of notices with pull-to-refresh and pull-to-load-more. onRefresh resets to
 * page 1 and replaces the adapter data, while onLoadMore advances the page and appends. Both go
 * through getNoticeList, whose callback onMessageListLoaded updates the adapter, the load-more
 * switch, the empty hint and the list's loading indicators. Tapping a notice opens a web page or a
 * text detail screen, then marks it read.
 */
package com.quavalix.anxindoctor.biz.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MessageListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 消息列表
 */
@Route(path = "/message/view/main")
public class MessageListActivity extends BaseActivity implements XListView.XListViewListener {

    @Autowired
    MessageService messageService;

    private XListView message_lv;// 消息列表
    private MessageListAdapter adapter;
    private EmptyHintView emptyLayout;
    /**
     * 1-based number of the most recently requested page, shared by refresh and load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * 拉取消息列表数据
     */
    private void getNoticeList(boolean isrefresh) {
        // isrefresh is carried through the lambda so the callback knows whether to replace or
        // append.
        messageService.getMessageList(pageIndex, pageSize, (throwable, res) -> onMessageListLoaded(isrefresh, throwable, res));
    }

    private void onMessageListLoaded(boolean isrefresh, Throwable throwable, List<Notice> body) {
        if (body != null) {
            if (isrefresh) {
                adapter.updateData(body);
            } else {
                adapter.addData(body);
            }
            // A short page means no further pages: with pageSize 20, a page of 12 notices turns
            // load-more off, while a full 20 keeps it on.
            if (body.size() < pageSize) {
                message_lv.setPullLoadEnable(false);
            } else {
                message_lv.setPullLoadEnable(true);
            }
            if (adapter.getCount() > 0) {
                setEmptyView(false);
            } else {
                setEmptyView(true);
            }
        } else {
            // On a failed load-more the page number is stepped back, so after page 2 fails
            // pageIndex returns to 1 and the next pull requests page 2 again.
            if (!isrefresh) {
                pageIndex -= 1;
            }
        }
        closeProgressBar();

        // Runs on success and failure alike so the pull header or footer stops spinning.
        if (isrefresh) {
            message_lv.stopRefresh();
        } else {
            message_lv.stopLoadMore();
        }
    }

    private void initData() {
        adapter = new MessageListAdapter(this);
    }

    /**
     * 每一个通知的点击事件
     */
    private void onNoticeItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the adapter index, so position 1 reads adapter item
        // 0.
        Notice notice = adapter.getItem(position - 1);
        Intent intent = new Intent();
        if (notice.getOpenType() == 2) {
            // 进入网页
            intent.putExtra("url", notice.getDetail().getContent());
            intent.setClass(getApplicationContext(), WebViewActivity.class);
            startActivityWithAnimation(intent);
        } else {
            messageService.startTextDetail(notice.getMsgId(), notice.getMsgType());
        }
        // The notice is marked read and its red dot hidden right away, without waiting for
        // clearUnread, whose callback is null.
        notice.setIsRead(1);
        View redView = view.findViewById(R.id.message_red_iv);
        messageService.clearUnread(notice.getMsgId(), notice.getMsgType(), null);
        redView.setVisibility(View.GONE);
    }

    private void setListener() {
        message_lv.setOnItemClickListener((parent, view, position, id) -> onNoticeItemClick(parent, view, position, id));
    }

    private void setupView() {
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText(getString(R.string.have_no_message));
        message_lv = (XListView) findViewById(R.id.message_lv);
        message_lv.setPullLoadEnable(false);
        message_lv.setPullRefreshEnable(true);
        message_lv.setXListViewListener(this);

        message_lv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_message_list, R.color.white);
        titleBar.setTitleInfo("", getString(R.string.notice), "", R.drawable.back_icon, 0, 0);
        // initData must come before setupView, which hands the adapter to the list; the progress
        // bar started here is closed in onMessageListLoaded.
        initData();
        setupView();
        setListener();
        startProgressBar(R.string.load_now);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        getNoticeList(false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getNoticeList(true);
    }

    public void setEmptyView(boolean show) {
        emptyLayout.setExtraView(message_lv);
        emptyLayout.showHintState(show);
    }
}
