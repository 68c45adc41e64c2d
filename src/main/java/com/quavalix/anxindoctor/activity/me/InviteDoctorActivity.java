/*
 * Builds the invite-doctor screen: a header with the user's avatar and invite count, share buttons
 * for WeChat, QQ and SMS, and a paged list of invited doctors. On start, loadInviteInfo fills the
 * header and then calls loadShareInfo, which sets the share content and calls onRefresh; onCreate
 * also calls onRefresh directly. A share tap either shares at once or, when showInvitePage is
 * nonzero, opens an intermediate web page for result 90 and shares in onActivityResult when it
 * returns OK. List paging uses pageIndex and the refreshing flag to choose between replacing and
 * appending.
 */
package com.quavalix.anxindoctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.InviteDoctorListRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.ShareInfoRequest;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.InviteDoctorAdapter;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.ScreenUtils;
import com.quavalix.anxindoctor.vo.InviteDoctor;
import com.quavalix.anxindoctor.vo.InviteInfos;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.widgets.XListView;
import com.quavalix.anxindoctor.wxapi.ShareHelper;
import com.quavalix.anxindoctor.wxapi.ShareHelperFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 邀请医生页面
 */
public class InviteDoctorActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Page opened before sharing when showInvitePage is nonzero.
     */
    private static final String INTEND_URL = "https://mobile.example/Public/mobile/events/invite/intend.html#/reg";
    private ShareHelper shareHelper;

    private ImageView doctorPicture;// 医生头像
    private TextView inviteCountTv;// 邀请总人数
    private LinearLayout inviteListLayout;// 邀请规则入口

    private XListView doctorListView;// 医生列表

    private InviteDoctorAdapter adapter;// 适配器

    private LinearLayout emptyHintLayout; // 无结果提示
    /**
     * Stays null until share info loads, and is set back to null if that load fails; share buttons
     * do nothing while it is null.
     */
    private ShareInfo shareInfo = null;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh and onLoadMore and read in showInviteDoctors to choose between replacing
     * and appending and to pick which pull indicator to stop.
     */
    private boolean refreshing = false;// 是否刷新中

    /**
     * Holds the last tapped platform across the web-page round trip, so onActivityResult shares to
     * the same target.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;// 默认微信


    /**
     * Copied from the invite info; 0 means share immediately, any other value routes through
     * INTEND_URL first.
     */
    private int showInvitePage = 0;   // 是否显示邀请页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_invite_doctor_list);
        titleBar.setup("", getString(R.string.invite_doctor), "", R.drawable.back_icon, 0, 0);
        initConfigDao();
        isNotHomePage();
        showDefaultLoading();
        // Starts the chain invite info → share info → onRefresh.
        loadInviteInfo();
        onRefresh();
    }

    public void initConfigDao() {
        View headView = View.inflate(this, R.layout.head_invite_doctor, null);
        View emptyView = View.inflate(this, R.layout.workstation_emptylayout, null);
        doctorPicture = (ImageView) headView.findViewById(R.id.doctor_picture);
        inviteListLayout = (LinearLayout) headView.findViewById(R.id.ll_invite_list);
        inviteCountTv = (TextView) headView.findViewById(R.id.invite_count);

        doctorListView = (XListView) findViewById(R.id.invite_doctor_list);
        // Header and footer rows are not selectable. The empty hint lives in the footer, so it
        // appears under the header when the list is empty.
        doctorListView.addHeaderView(headView, null, false);
        doctorListView.addFooterView(emptyView, null, false);
        doctorListView.setPullLoadEnable(false);
        doctorListView.setPullRefreshEnable(true);
        doctorListView.setXListViewListener(this);

        // 显示用户头像
        Doctor doctor = new DoctorDaoHelper().getMe();
        // The avatar comes from the locally stored current doctor rather than from a request.
        ImageLoader.displayAvatar(selfRef, doctor.getIcon(), doctorPicture);


        adapter = new InviteDoctorAdapter(this);
        doctorListView.setAdapter(adapter);

        emptyHintLayout = (LinearLayout) emptyView.findViewById(R.id.hint_ll);
        // Top padding is one seventh of the screen height with integer division; for example,
        // 1920px gives 274px. Bottom padding is 30px.
        emptyHintLayout.setPadding(0, (ScreenUtils.getScreenHeight(this)) * 1 / 7, 0, 30);

        TextView hintTv = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
        hintTv.setText("暂无邀请成功的医生");

        // Hidden until a refresh returns no rows.
        emptyHintLayout.setVisibility(View.GONE);

        shareHelper = ShareHelperFactory.create(this);
    }

    public void isNotHomePage() {
        // One listener is shared by the three share buttons and dispatches on view id.
        ShareClickListener shareClickListener = new ShareClickListener();
        findViewById(R.id.btn_weixin).setOnClickListener(shareClickListener);
        findViewById(R.id.btn_qq).setOnClickListener(shareClickListener);
        findViewById(R.id.btn_sms).setOnClickListener(shareClickListener);

        inviteListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteDoctorActivity.this, WebviewActivity.class);
                intent.putExtra("url", "https://mobile.example/Public/mobile/events/invite/rule.html");
                intent.putExtra("title", getString(R.string.invite_rule));
                startActivityWithAnim(intent);
            }
        });

    }

    public void showInviteInfo(InviteInfos data) {
        // A null value (failed request) leaves the count text and showInvitePage unchanged.
        if (data == null) {
            return;
        }
        showInvitePage = data.isShowInvitePage;
        inviteCountTv.setText("成功邀请 " + data.inviteCount + " 人");
    }

    /**
     * Expects non-null data; it is only called after a successful share-info load.
     */
    public void setShareContent(ShareInfo data) {
        shareHelper.setContent(data.title, data.description);
        shareHelper.setUrl(data.shareUrl);
    }

    private void loadShareInfo() {
        ShareInfoRequest healthRequest = new ShareInfoRequest(this, 1);
        healthRequest.execute(new ApiRequest.ResultCallback<ShareInfo>() {
            @Override
            public void onResult(Throwable error, ShareInfo data) {
                if (error == null) {
                    shareInfo = data;
                    setShareContent(shareInfo);
                } else {
                    shareInfo = null;
                }
                // The doctor list is refreshed whether share info loaded or not.
                onRefresh();
            }
        });
    }

    private void loadInviteInfo() {
        PostRequest request = new PostRequest(this, "https://mobile.example/home/invite/inviteInfo");
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String s) {
                InviteInfos inviteInfos = null;
                if (error == null) {
                    inviteInfos = JsonUtils.fromJson(s, InviteInfos.class);
                }
                showInviteInfo(inviteInfos);
                // Share info is requested only after the invite-info callback, so the two loads
                // run in sequence.
                loadShareInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its own callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // 90 matches the request code used by ShareClickListener; only a successful return from
        // that page triggers the share.
        if (resultCode == RESULT_OK && requestCode == 90) {
            shareToPlatform();
        }
    }

    private void shareToPlatform() {
        shareHelper.share(this, shareMedia);
    }

    public void loadInviteDoctors() {
        // The requested page is captured and written back to pageIndex in the callback, and
        // showInviteDoctors may then advance it. For example, page 2 returning 20 rows leaves
        // pageIndex at 3.
        final int page = pageIndex;
        InviteDoctorListRequest request = new InviteDoctorListRequest(this, page, pageSize);
        request.execute(new ApiRequest.ResultCallback<List<InviteDoctor>>() {
            @Override
            public void onResult(Throwable error, List<InviteDoctor> list) {
                pageIndex = page;
                dismissLoading();
                if (error == null) {
                    showInviteDoctors(list);
                } else {
                    // On error both indicators stop and pageIndex stays at the requested page, so
                    // retrying load-more asks for the same page.
                    doctorListView.stopLoadMore();
                    doctorListView.stopRefresh();
                }
            }
        });
    }

    private void showInviteDoctors(List<InviteDoctor> list) {
        // With pageSize 20, 20 rows advance pageIndex and enable load-more, while 5 rows disable
        // it.
        if (list.size() < pageSize) {
            doctorListView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            doctorListView.setPullLoadEnable(true);
        }

        if (refreshing) {
            doctorListView.stopRefresh();
            // The empty hint is updated only on refresh, so an empty load-more page does not show
            // it.
            if (list.size() > 0) {
                emptyHintLayout.setVisibility(View.GONE);
            } else {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
            adapter.setData(list);
        } else {
            doctorListView.stopLoadMore();
            adapter.addData(list);
        }

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        refreshing = true;
        loadInviteDoctors();
    }

    @Override
    public void onLoadMore() {
        // the page index was already advanced after the last full page
        refreshing = false;
        // refreshing false makes showInviteDoctors append the rows and stop the load-more footer.
        loadInviteDoctors();
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps are ignored until share info has loaded.
            if (shareInfo == null) {
                return;
            }
            // An unmatched id keeps the previously chosen platform.
            switch (v.getId()) {
                case R.id.btn_weixin:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.btn_qq:
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case R.id.btn_sms:
                    shareMedia = SHARE_MEDIA.SMS;
                    break;
            }


            // 不显示邀请页时直接分享
            if (showInvitePage == 0) {

                shareToPlatform();
            } else {

                // Sharing resumes in onActivityResult when this page returns RESULT_OK for request
                // 90.
                Intent intent = new Intent();
                intent.putExtra("url", INTEND_URL);
                intent.setClass(selfRef, WebviewActivity.class);
                startActivityForResultWithAnim(intent, 90);
            }
        }
    }
}
