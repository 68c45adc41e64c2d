/*
 * Shows the paged sickness-course records for the patient whose id arrives in the "id" extra. Taps
 * come from two places: whole-row clicks from the list, and image taps that the adapter posts to
 * messageHandler. Both feed handleItemClick. A record with no diagnosis opens AddSickActivity, and
 * a record with a diagnosis opens an image preview. loadRecords requests pageIndex and advances it
 * only after a full page. onRefresh restarts from page 1, and it runs at startup and again after
 * AddSickActivity returns RESULT_OK.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.SickRecordRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SickRecordAdapter;
import com.quavalix.anxindoctor.dialog.ImagePreviewDialog;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.SickRecord;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病记录
 */

public class SickRecordActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Request code for AddSickActivity, checked in onActivityResult so that only that screen's OK
     * result reloads the list.
     */
    public static int addRequestCode = 55;
    /**
     * Sub-position meaning the whole row was tapped rather than one image, so handleItemClick
     * opens no preview for it.
     */
    public static int noPosition = -2;
    /**
     * Next page to request. onRefresh resets it to 1 and loadRecords increments it only after a
     * full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private XListView listView;
    private SickRecordAdapter adapter;
    private EmptyView emptyView;
    private String recordOwnerId;
    private View contentView;
    /**
     * Takes taps posted by the adapter: what is used as the item index and arg1 as the image
     * index, both passed to handleItemClick.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.error(simpleName, "msg->arg1:" + msg.arg1);
            LogUtils.error(simpleName, "msg->what:" + msg.what);
            handleItemClick(msg.what, msg.arg1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_ilness_record, R.color.white);
        // 初始化界面
        isNotHomePage();
        // Must run after isNotHomePage, which assigns the listView this attaches a listener to.
        initConfigDao();
        //请求数据
        onRefresh();
    }

    private void initConfigDao() {
        // The click position is shifted down by one before lookup, so list row 1 reads adapter
        // item 0. noPosition marks the tap as a row click.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 去添加信息,点击空
                handleItemClick(position - 1, noPosition);
            }
        });
    }

    /**
     * A null record is ignored. An empty diagnosis always leads to the add screen. Otherwise a
     * preview opens only for an image tap on a record with at least one image, so a row click on a
     * diagnosed record does nothing.
     */
    private void handleItemClick(int position, int subPosition) {
        SickRecord sickRecord = adapter.getItem(position);
        if (sickRecord != null) {
            if (TextUtils.isEmpty(sickRecord.getDiagnosis())) {
                openAddSick(sickRecord);
            } else {
                if (sickRecord.getImages() != null && sickRecord.getImages().size() > 0) {
                    if (subPosition != noPosition) {
                        // 查看大图
                        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(selfRef, sickRecord.getImages());
                        // Preview starts at the tapped image, e.g. arg1 2 shows the third image
                        // first.
                        imagePreviewDialog.setCurrentIndex(subPosition);
                        imagePreviewDialog.show();
                    }
                }
            }

        }
    }

    private void openAddSick(SickRecord sickRecord) {
        Intent intent = new Intent();
        // Only the chat id is passed to the add screen.
        intent.putExtra("chatId", sickRecord.getChatId());
        intent.setClass(this, AddSickActivity.class);
        startActivityForResultWithAnim(intent, addRequestCode);
    }

    private void isNotHomePage() {
        String patientId = getIntent().getStringExtra("id");
        // Kept as the owner id sent with every page request.
        this.recordOwnerId = patientId;
        emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无病程记录");
        // 标题
        titleBar.setHeader("", "病程记录", "", R.drawable.back_icon, 0, 0);
        listView = (XListView) findView(R.id.xlist_illness_record);
        // Both pulls start off. loadRecords turns load-more on once a full page comes back.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new SickRecordAdapter(this);
        adapter.setHandler(messageHandler);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        contentView = findViewById(R.id.content_view);
        emptyView.attachTo(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current list as it is.
        if (requestCode == addRequestCode && resultCode == Activity.RESULT_OK) {
            // 重新请求数据
            onRefresh();
        }
    }

    private void addMockImages(List<SickRecord> list) {
        ImageInfo info = new ImageInfo("/storage/emulated/0/DCIM/20170317/D7521C03-A2ED-4DF6-934B-3E167571AF9D.png");
        ImageInfo info1 = new ImageInfo("/storage/emulated/0/DCIM/20170317/FF3C2BA7-1A41-4758-8BFF-D32DD3F3D09D.png");
        ImageInfo info4 = new ImageInfo("/storage/emulated/0/DCIM/20170317/FF3C2BA7-1A41-4758-8BFF-D32DD3F3D09D.png");
        List<ImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(info);
        imageInfos.add(info1);
        imageInfos.add(info4);
        for (SickRecord item : list) {
            item.setImages(imageInfos);
        }
    }

    private void loadRecords(final boolean isRefresh) {
        // Built from the current pageIndex, so onRefresh and onLoadMore must set it before
        // calling.
        SickRecordRequest request = new SickRecordRequest(this, pageIndex, pageSize, recordOwnerId);
        request.execute(new ApiRequest.ResultCallback<List<SickRecord>>() {
            @Override
            public void onResult(Throwable t, List<SickRecord> recordList) {
                if (t == null) {
                    // 表示成功
                    if (recordList.size() < pageSize) {
                        listView.setPullLoadEnable(false);
                    } else {
                        pageIndex++;
                        listView.setPullLoadEnable(true);
                    }
                    // Only a refresh replaces the adapter data and updates the empty view. A
                    // load-more appends, so an empty later page keeps the rows already shown.
                    if (isRefresh) {
                        if (recordList.size() > 0) {
                            emptyView.showEmpty(false);
                        } else {
                            emptyView.showEmpty(true);
                        }
                        adapter.setData(recordList);
                    } else {
                        adapter.addData(recordList);
                    }
                }
                // Runs on success and on failure, so the pull indicators and loading dialog always
                // stop, while a failed request leaves the data unchanged.
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes loadRecords(true) replace the list from the first page.
        pageIndex = 1;
        loadRecords(true);
    }

    @Override
    public void onLoadMore() {
        // Requests the page that loadRecords advanced to, e.g. page 2 after a first full page.
        loadRecords(false);
    }
}
