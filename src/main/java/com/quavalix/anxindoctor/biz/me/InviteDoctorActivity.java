/*
 * Shows the doctor's invitation screen: an invite count and avatar in a list header, a paged list
 * of invited doctors, and three buttons that share an invitation by WeChat, QQ or SMS. onCreate
 * injects the router services and builds the views, then starts two chains: getInviteInfo loads
 * the count and invite-page flag and then fetches share info, whose handler triggers another list
 * refresh, while onRefresh loads page one directly. Paging state lives in pageIndex, pageSize and
 * isRefresh, which getInviteDoctorList and setListData read and update; shareInfo and
 * isShowInvitePage decide what a share button does.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.InviteDoctorListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.InviteDoctor;
import com.quavalix.anxindoctor.vo.InviteInfos;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.widgets.XListView;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

@Route(path = "/me/view/inviteDoctor")
public class InviteDoctorActivity extends BaseActivity implements XListView.XListViewListener {

    @Autowired
    MeModule meModule;
    @Autowired
    CommonService commonService;
    @Autowired
    CommonCmdService commonCmdService;

    private XListView invite_doctor_list;
    private InviteDoctorListAdapter doctorListAdapter;
    private LinearLayout emptyLayout;
    private ImageView doctor_picture;
    private TextView invite_count;
    private LinearLayout ll_invite_list;
    private ShareController controller;
    private ShareInfo shareInfo = null;

    /**
     * Next page to request, starting at 1; it advances only when a full page comes back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True for a pull-to-refresh load, which replaces the list; false for load-more, which
     * appends.
     */
    private boolean isRefresh = false;

    private SHARE_MEDIA shareType = SHARE_MEDIA.WEIXIN;
    /**
     * Nonzero makes a share button open the invite register page first; it stays 0 if invite info
     * never loads.
     */
    private int isShowInvitePage = 0;

    private void getInviteInfo() {
        new StringApiRequest(this, ApiUrls.inviteInviteInfo).exe((e, result) -> {
            InviteInfos inviteInfos = null;
            if (e == null) {
                // On a failed request inviteInfos stays null, so setData leaves the screen
                // unchanged, but share info is still fetched.
                inviteInfos = JsonParseUtils.parseObject(result, InviteInfos.class);
            }
            setData(inviteInfos);
            getShareContent();
        });
    }

    private void getShareContent() {
        commonCmdService.getShareInfo(1, (e, vo) -> handleShareInfo(e, vo));
    }

    private void handleInviteDoctorList(Throwable e, List list) {
        closeProgressBar();
        if (e == null) {
            setListData(list);
        } else {
            invite_doctor_list.stopLoadMore();
            invite_doctor_list.stopRefresh();
        }
    }

    private void handleShareInfo(Throwable e, ShareInfo info) {
        if (e == null) {
            shareInfo = info;
        } else {
            shareInfo = null;
        }
        // Refreshes the list whether or not share info loaded; on failure shareInfo is null, which
        // makes the share buttons ignore clicks.
        onRefresh();
    }

    private void onInviteRuleClicked(View v) {
        commonService.openWebView(ApiUrls.inviteRulePage, getString(R.string.invite_rule), false);
    }


    private void setListData(List<InviteDoctor> list) {
        // A short page means the end: with pageSize 20, 7 rows disables load-more and keeps
        // pageIndex, while 20 rows moves pageIndex from 1 to 2 and enables load-more.
        if (list.size() < pageSize) {
            invite_doctor_list.setPullLoadEnable(false);
        } else {
            pageIndex++;
            invite_doctor_list.setPullLoadEnable(true);
        }
        // Refresh replaces the adapter data and shows the empty hint only for zero rows; load-more
        // appends and leaves the hint as it is.
        if (isRefresh) {
            invite_doctor_list.stopRefresh();
            if (list.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            doctorListAdapter.updateData(list);
        } else {
            invite_doctor_list.stopLoadMore();
            doctorListAdapter.addData(list);
        }
    }

    private void showShare() {
        controller.shareWithInfo(mActivity, shareType, shareInfo);
    }

    public void getInviteDoctorList() {
        // Captures the page number and writes it back in the callback, so setListData's increment
        // counts from the page this request asked for even if pageIndex changed while the request
        // was in flight.
        final int page = pageIndex;
        meModule.getMeService().getInviteDoctorList(page, pageSize, (e, list) -> {
            pageIndex = page;
            handleInviteDoctorList(e, list);
        });
    }

    public void initView() {
        View topComplain = View.inflate(this, R.layout.head_invite_doctor, null);
        View emptyView = View.inflate(this, R.layout.workstation_emptylayout, null);

        doctor_picture = (ImageView) topComplain.findViewById(R.id.doctor_picture);
        ll_invite_list = (LinearLayout) topComplain.findViewById(R.id.ll_invite_list);
        invite_count = (TextView) topComplain.findViewById(R.id.invite_count);
        invite_doctor_list = (XListView) findViewById(R.id.invite_doctor_list);
        // Header and footer are added as non-selectable rows; the footer carries the empty hint.
        invite_doctor_list.addHeaderView(topComplain, null, false);
        invite_doctor_list.addFooterView(emptyView, null, false);
        // Load-more stays off until a full page arrives.
        invite_doctor_list.setPullLoadEnable(false);
        invite_doctor_list.setPullRefreshEnable(true);
        invite_doctor_list.setXListViewListener(this);

        Doctor doctor = meModule.getMeDaoService().findDoctor();
        ImageUtils.loadCircleIcon(mActivity, doctor.getIcon(), doctor_picture);

        doctorListAdapter = new InviteDoctorListAdapter(this);
        invite_doctor_list.setAdapter(doctorListAdapter);

        emptyLayout = (LinearLayout) emptyView.findViewById(R.id.hint_ll);
        // Top padding is a seventh of the screen height, e.g. 1920 px gives 274 px, with 30 px at
        // the bottom.
        emptyLayout.setPadding(0, 1 * DensityUtils.getScreenHeight(this) / 7, 0, 30);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
        emptyText.setText("暂无邀请成功的医生");
        emptyLayout.setVisibility(View.GONE);


        controller = new ShareController(mActivity);
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are ignored until share info has loaded.
            if (shareInfo == null) {
                return;
            }
            // An unmatched id keeps the previous shareType, initially WEIXIN.
            switch (v.getId()) {
                case R.id.btn_weixin:
                    shareType = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.btn_qq:
                    shareType = SHARE_MEDIA.QQ;
                    break;
                case R.id.btn_sms:
                    shareType = SHARE_MEDIA.SMS;
                    break;
            }
            if (isShowInvitePage == 0) {
                showShare();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("url", ApiUrls.inviteRegisterPage);
                mIntent.setClass(mActivity, WebViewActivity.class);
                // Request code 90 ties this launch to the check in onActivityResult, which shares
                // only if the page returns RESULT_OK.
                startActivityForResultWithAnimation(mIntent, 90);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI, before the request-code check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // coming back from the invite page continues with the share
        if (resultCode == RESULT_OK && requestCode == 90) {
            showShare();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_invite_doctor_list);
        // Injection must precede initView, which reads meModule; setListener must follow initView,
        // which creates ll_invite_list.
        RouterManager.getInstance().inject(this);
        titleBar.setHeader("", getString(R.string.invite_doctor), "", R.drawable.back_icon, 0, 0);
        initView();
        setListener();
        startProgressBar();
        getInviteInfo();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getInviteDoctorList();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getInviteDoctorList();
    }

    public void setData(InviteInfos inviteInfos) {
        if (inviteInfos != null) {
            isShowInvitePage = inviteInfos.isShowInvitePage;
            invite_count.setText("成功邀请 " + inviteInfos.inviteCount + " 人");
        }
    }

    public void setListener() {
        ShareClickListener clickListener = new ShareClickListener();
        findViewById(R.id.btn_weixin).setOnClickListener(clickListener);
        findViewById(R.id.btn_qq).setOnClickListener(clickListener);
        findViewById(R.id.btn_sms).setOnClickListener(clickListener);
        ll_invite_list.setOnClickListener(v -> onInviteRuleClicked(v));
    }
}
