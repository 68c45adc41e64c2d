package com.quavalix.anxindoctor.biz.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.BannerEntry;
import com.quavalix.anxindoctor.db.entity.Unread;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileNameUtil;

/**
 * Drives one banner view for a single banner type. Banner state is read from the DAO on every
 * call, not kept here.
 */
public class BannerEntryManage {
    //标题
    public TextView tv_title;

    @Autowired
    BannerModule bannerModule;

    @Autowired
    UnreadModule unreadModule;
    //新
    public View view_new;
    //关闭按钮
    public ImageView iv_banner_close;

    public View rootView;

    private int type;

    /**
     * Only injects modules. The view methods need the two-argument constructor, since the views
     * stay null otherwise.
     */
    public BannerEntryManage() {
        RouterManager.getInstance().inject(this);
    }

    public BannerEntryManage(View view, int type) {
        // Must run first so bannerModule is set before initData reads the banner.
        this();
        this.type = type;
        rootView = view;
        initViews(view);
        initListener();
        initData();
        // Root and "new" marker start hidden even when data exists. showBizBanner or updateStatus
        // decides later.
        view.setVisibility(View.GONE);
        view_new.setVisibility(View.GONE);
    }

    // 关闭更新banner的显示
    private void closeBanner(View view) {
        // The close is stored per type before hiding, so later reads see it.
        bannerModule.getBannerEntryDaoService().closeBannerByType(type);
        rootView.setVisibility(View.GONE);
    }

    private void openBannerUrl(View view) {
        BannerEntry bannerEntry = getBanner();
        // Tapping with no stored banner does nothing.
        if (bannerEntry != null) {
            AppUtils.openWebPage(view.getContext(), bannerEntry.getActivityUrl());
        }
    }

    /**
     * Null when no banner of this type has been saved.
     */
    private BannerEntry getBanner() {
        return bannerModule.getBannerEntryDaoService().findBannerByType(type);
    }


    private void initListener() {
        iv_banner_close.setOnClickListener(view -> closeBanner(view));
        rootView.setOnClickListener(view -> openBannerUrl(view));
    }

    private void initViews(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        view_new = view.findViewById(R.id.view_new);
        iv_banner_close = view.findViewById(R.id.iv_banner_close);
    }

    public void initData() {
        BannerEntry bannerEntry = getBanner();
        if (bannerEntry != null) {
            tv_title.setText(bannerEntry.getActivityName());
        }
    }

    /**
     * 判断是否显示banner
     */
    public void showBizBanner() {
        BannerEntry bannerEntry = getBanner();
        if (bannerEntry != null) {
            tv_title.setText(bannerEntry.getActivityName());
            // State 1 always shows. Otherwise the close time (milliseconds, divided by 1000 for
            // the day lookup) is compared by day of month only, and must also lie in the past.
            // Closed on the 3rd, it shows again from the 4th.
            if (bannerEntry.getState() == 1) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                // 如果上次关闭时间不是同一天，显示恢复
                if (DateUtils.getDayOfMonth(System.currentTimeMillis() / 1000)
                        != DateUtils.getDayOfMonth(bannerEntry.getCloseTime() / 1000)
                        && System.currentTimeMillis() > bannerEntry.getCloseTime()) {
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showBizBanner, this hides whenever the state is not 1, with no next-day return.
     */
    public void updateStatus() {
        BannerEntry bannerEntry = getBanner();
        if (bannerEntry != null) {
            tv_title.setText(bannerEntry.getActivityName());
            rootView.setVisibility(bannerEntry.getState() == 1 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(bannerEntry.getActivityUrl())) {
                // 文件名
                String fileName = FileNameUtil.getFileName(bannerEntry.getActivityUrl());
                // 从数据库的未读表中查询
                Unread unread = unreadModule.getUnreadService().find(fileName);
                // The dot shows while no Unread row exists for the file name taken from the URL.
                view_new.setVisibility(unread == null ? View.VISIBLE : View.GONE);
            } else {
                view_new.setVisibility(View.GONE);
            }
        } else {
            // With no banner only the dot is hidden. Root visibility is left as it was.
            view_new.setVisibility(View.GONE);
        }
    }
}
