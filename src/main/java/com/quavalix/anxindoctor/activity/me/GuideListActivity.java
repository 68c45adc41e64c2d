/*
 * Shows a paged list of guide entries under a header block for a featured item; tapping the header
 * or a row opens its URL in WebviewActivity and posts a read report. onCreate shows a loading
 * indicator and calls onRefresh, which reloads from page 1, while onLoadMore advances pageIndex
 * and appends. Both go through loadGuideList, whose callback stores a refreshed response in
 * guideList. The header click listener and isNotHomePage both read that field, so the header stays
 * inert and blank until the first successful refresh.
 */
package com.quavalix.anxindoctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.api.request.GuideListRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.GuideListAdapter;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.Guide;
import com.quavalix.anxindoctor.vo.GuideList;
import com.quavalix.anxindoctor.widgets.XListView;

/**
 * @description 功能指南列表
 * @fileName GuideListActivity.java
 */
public class GuideListActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Last page requested by onLoadMore; it starts at 1 and is rolled back when a load-more fails,
     * so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Page size for load-more requests and the smallest size a refresh asks for.
     */
    private int pageSize = 10;
    private XListView listView;
    private View topLayout;
    private TextView subTitleTv;
    private TextView titleTv;

    private GuideListAdapter adapter;
    /**
     * Response from the most recent successful refresh only, and null before that, so a header tap
     * does nothing until data has arrived.
     */
    private GuideList guideList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.guide_list_activity,R.color.white);
        initViews();
        initConfigDao();

        showLoadingById(R.string.load_now);
        onRefresh();
    }

    private void initConfigDao() {
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a loaded response and a non-empty funcUrl; otherwise the tap is
                // ignored and no read report is sent.
                if (guideList != null && !TextUtils.isEmpty(guideList.getFuncUrl())) {
                    Intent intent = new Intent(activityHost.getContext(), WebviewActivity.class);
                    intent.putExtra("url", guideList.getFuncUrl());
                    intent.putExtra("title", guideList.getFuncTitle());
                    startActivityWithAnim(intent);
                    reportRead(guideList.getFuncId(), guideList.getType());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the parent's adapter using the raw position; openGuide
                // ignores a null result.
                Guide guide = (Guide) parent.getAdapter().getItem(position);
                openGuide(guide);
            }
        });
    }

    private void openGuide(Guide guide) {
        if (guide != null) {
            Intent intent = new Intent(activityHost.getContext(), WebviewActivity.class);
            intent.putExtra("url", guide.getUrl());
            intent.putExtra("title", guide.getTitle());
            startActivityWithAnim(intent);

            reportRead(guide.getGuideId(), guide.getType());
        }
    }

    /**
     * When refresh is true, the returned page replaces the adapter data and the header; otherwise
     * it is appended. index and size are sent to the server as they are.
     */
    private void loadGuideList(final boolean refresh, int index, final int size) {
        GuideListRequest request = new GuideListRequest(this);
        request.addParam("pageIndex", index);
        request.addParam("pageSize", size);
        request.execute(new ApiRequest.ResultCallback<GuideList>() {
            @Override
            public void onResult(Throwable error, GuideList guideList) {
                // These steps run on success and on failure, so the loading indicator and
                // load-more footer always reset and the list becomes visible after the first
                // response.
                dismissLoading();
                listView.stopLoadMore();
                listView.setVisibility(View.VISIBLE);

                if (error == null) {
                    if (refresh) {
                        GuideListActivity.this.guideList = guideList;
                        adapter.updateData(guideList.getList());
                        isNotHomePage();
                    } else {
                        adapter.addData(guideList.getList());
                    }
                    // A short page means there is nothing further to load. For example, with size
                    // 10 and 7 rows returned, pull-to-load is switched off.
                    if (guideList.getList().size() < size) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    // Undoes the increment made in onLoadMore. For example, if loading page 3
                    // fails, pageIndex returns to 2, so the next onLoadMore requests page 3 again.
                    if (!refresh) {
                        pageIndex -= 1;
                    }
                }
            }
        });
    }

    /**
     * Fills the header title and subtitle from the stored response, using placeholder text when
     * the title is empty or funcCt is 0.
     */
    private void isNotHomePage() {
        if (GuideListActivity.this.guideList != null) {
            if (TextUtils.isEmpty(GuideListActivity.this.guideList.getFuncTitle())) {
                titleTv.setText("未知");
            } else {
                titleTv.setText(GuideListActivity.this.guideList.getFuncTitle());
            }

            if (GuideListActivity.this.guideList.getFuncCt() == 0) {
                subTitleTv.setText("未知时间");
            } else {
                subTitleTv.setText(DateUtils.formatTimestamp( GuideListActivity.this.guideList.getFuncCt(), "yyyy/MM/dd"));
            }
        }
    }

    /**
     * Fire-and-forget: no loading indicator is shown and the response and any error are ignored.
     */
    private void reportRead(String guideId, int type) {
        PostRequest postRequest = new PostRequest(this, ApiUrls.doctorReadCommit);
        postRequest.addParam("type", type);
        postRequest.addParam("bizId", guideId);
        postRequest.setShowLoading(false);
        postRequest.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {

            }
        });
    }

    /**
     * Pull-to-refresh stays off and pull-to-load stays off until the first response decides
     * whether more pages exist.
     */
    private void initViews() {
        View headView = View.inflate(this, R.layout.guide_list_head, null);
        listView = (XListView) findView(R.id.list_lv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Passing false keeps the header row from being selectable as a list item.
        listView.addHeaderView(headView, null, false);

        topLayout = findView(R.id.top_ll);
        subTitleTv = (TextView) findView(R.id.sub_title_tv);
        titleTv = (TextView) findView(R.id.title_tv);

        titleBar.setHeader("", "功能指南", "", R.drawable.back_icon, 0, 0);

        adapter = new GuideListAdapter(this);
        listView = (XListView) findView(R.id.list_lv);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads every page loaded so far in one request from page 1, so scrolled-in rows
        // are not lost. For example, with pageIndex 3 and 25 rows shown (more than 10), size
        // becomes 3 × 10 = 30, and pageIndex stays 3 so the next load-more asks for page 4.
        int size = pageSize;
        if (adapter.getCount() > pageSize) {
            size = pageIndex * pageSize;
        }
        loadGuideList(true, 1, size);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the callback rolls it back if the request fails.
        pageIndex++;
        loadGuideList(false, pageIndex, pageSize);
    }
}
