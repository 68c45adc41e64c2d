/*
 * Lists the notices the user has sent, page by page, with pull-to-refresh and load-more. onRefresh
 * resets page to 1 and replaces the adapter data, while onLoadMore appends the next page; both go
 * through getNoticeList, which moves page forward only when a full page arrives. The empty hint is
 * shown when the adapter is empty after a successful load, and tapping it refreshes the list.
 * Items open the detail screen, the send button opens the create screen, and a RESULT_OK from that
 * screen reloads the list.
 */
package com.quavalix.anxindoctor.biz.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.NoticeRecordAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.notice.cmd.GetSendMessageListCmd;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.notice.service.NoticeService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.ListTopBar;
import com.quavalix.anxindoctor.vo.SendNotice;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

@Route(path = "/notice/view/main")
public class SendNoticeListActivity extends BaseActivity implements XListView.XListViewListener, TitleBar.TitleActionListener{

    /**
     * Next page to request, starting at 1 and incremented after each full page.
     */
    private Integer page = 1;
    private TextView send_notice_tv;
    private XListView listview;
    private EmptyHintView emptyLayout;
    private NoticeRecordAdapter adapter;
    private ListTopBar customItemTitle;
    /**
     * Request code passed to the create screen, which onActivityResult matches before refreshing.
     */
    private static int REQUEST_CODE_ADD = 88;
    /**
     * Tapping the empty hint runs a full refresh.
     */
    private EmptyHintView.OnContentClickListener callBack = () -> refreshNotices();

    @Autowired
    NoticeService noticeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.send_notice_list_activity, R.color.white_level_two);
        // Sets noticeService, which the item and send-button handlers call.
        RouterManager.getInstance().inject(this);
        initView();
        initListener();
        // getNoticeList's handler closes this progress bar on both success and failure.
        startProgressBar(R.string.load_now);
        onRefresh();
    }

    private void initListener() {
        listview.setXListViewListener(this);
        send_notice_tv.setOnClickListener((v) -> createNotice(v));
        listview.setOnItemClickListener((parent, view, position, id) -> openNoticeDetail(parent, view, position, id));
    }

    private void initView() {
        customItemTitle = new ListTopBar(this);
        titleBar.setHeader("", getString(R.string.send_notice), "说明", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        send_notice_tv    = (TextView)  findById(R.id.send_notice_tv);
        listview          = (XListView) findById(R.id.listview);
        // Load-more starts disabled and is turned on only after a full page has loaded.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        emptyLayout       = new EmptyHintView(this);
        emptyLayout.setHintIcon(R.drawable.send_message_empty);
        emptyLayout.setExtraView(listview);

        customItemTitle.setTitle(getString(R.string.send_history));
        emptyLayout.setHintText(getString(R.string.not_has_send_record));
        adapter = new NoticeRecordAdapter(this);
        listview.setAdapter(adapter);
        emptyLayout.setRetryListener(callBack);
        customItemTitle.setTopHeight(44);
        customItemTitle.setTitleColor(getResources().getColor(R.color.black_level_two));
    }

    private void refreshNotices() {
        onRefresh();
    }

    private void openNoticeDetail(AdapterView<?> parent, View view, int position, long id) {
        // Reads the SendNotice at the tapped position from the list's adapter and passes it to the
        // detail route.
        SendNotice tns = (SendNotice) parent.getAdapter().getItem(position);
        noticeService.startNoticeDetail(tns);
    }

    private void createNotice(View v) {
        noticeService.startCreateNotice(mActivity,REQUEST_CODE_ADD);
    }

    @Override
    public void doTitleAction(View btn, TitleBar.TitleAction flag) {
        switch (flag) {
            case RIGHT:
                GlobalDialogUtils.createOneBtnDialog(this,getString(R.string.explain), getString(R.string.notice_explain), getString(R.string.agreement_ensure));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the create screen reloads the list; a cancel leaves it as
        // it is.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD){
            startProgressBar(R.string.load_now);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 before the request makes each refresh fetch the first page, even
        // after several load-mores.
        page = 1;
        getNoticeList(true);
    }

    @Override
    public void onLoadMore() {
        getNoticeList(false);
    }

    private void getNoticeList(boolean isRefresh){
        GetSendMessageListCmd cmd = new GetSendMessageListCmd(this, page);
        cmd.exe(new Request2.ResultHandler<List<SendNotice>>() {
            @Override
            public void onComplete(Throwable ex, List<SendNotice> result) {
                closeProgressBar();
                if(ex == null){
                    // A page shorter than pageSize is taken as the last one, so load-more is
                    // disabled and page stays the same. For example, if pageSize is 20, receiving
                    // 20 items moves page from 1 to 2 and enables load-more, while receiving 7
                    // items keeps page at 1.
                    if(result.size() < GetSendMessageListCmd.pageSize){
                        listview.setPullLoadEnable(false);
                    }else {
                        page++;
                        listview.setPullLoadEnable(true);
                    }
                    if(isRefresh){
                        adapter.updateData(result);
                    }else {
                        adapter.addData(result);
                    }
                    // The hint depends on the adapter's total count, so an empty later page does
                    // not show it while earlier items remain.
                    if(adapter.getCount()>0){
                        emptyLayout.showHintState(false);
                    }else {
                        emptyLayout.showHintState(true);
                    }
                }
                // On error the list and page are kept as they were; only the refresh and load-more
                // indicators are stopped.
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        });
    }
}
