package com.quavalix.anxindoctor.biz.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.main.fragment.NewPaintsFragment;
import com.quavalix.anxindoctor.biz.main.fragment.PersonalCenterFragment;
import com.quavalix.anxindoctor.biz.main.fragment.WorkStationFragment;
import com.quavalix.anxindoctor.biz.main.view.MainTab;
import com.quavalix.anxindoctor.biz.push.PushStartManage;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.popup.BannerPopup;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.util.UpdateDialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home shell: workbench, patients and me tabs (HomeService's "tab" extra picks one), the
 * bottom bar of MainTabs, and the page a tapped push notification asks for.
 */
@Route(path = "/home/view/home")
public class HomeActivity extends BaseActivity {

    /** Set once the home page's delayed refresh ran; pushes then come straight here. */
    public static boolean delayedRefreshDone = false;

    @Autowired
    HomeCmdService homeCmdService;
    @Autowired
    HomeService homeService;
    @Autowired
    UnreadModule unreadModule;
    @Autowired
    BannerModule bannerModule;
    @Autowired
    BannerCmdService bannerCmdService;

    private final Fragment[] fragments = {new WorkStationFragment(), new NewPaintsFragment(), new PersonalCenterFragment()};
    private final MainTab[] tabs = new MainTab[3];
    private int currentTab = -1;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_home, R.color.white, false);
        RouterManager.getInstance().inject(this);
        int[] ids = {R.id.tab_work, R.id.tab_patient, R.id.tab_mine};
        String[] names = {getString(R.string.home_tab_work), getString(R.string.home_tab_patient), getString(R.string.home_tab_mine)};
        int[] normal = {R.drawable.home_tab_work_normal, R.drawable.home_tab_patient_normal, R.drawable.home_tab_mine_normal};
        int[] selected = {R.drawable.home_tab_work_selected, R.drawable.home_tab_patient_selected, R.drawable.home_tab_mine_selected};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new MainTab(findViewById(ids[i]));
            tabs[i].initData(names[i], normal[i], selected[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            ft.add(R.id.home_container, fragments[i]).hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
        selectTab(getIntent().getIntExtra("tab", 0));
        refreshUnread();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayedRefresh();
            }
        }, 1000);
    }

    private void delayedRefresh() {
        homeCmdService.reportUpdate();
        homeCmdService.getBizUnread((e, list) -> refreshUnread());
        Banner banner = bannerModule.getOperationBannerDaoService().findShowBanner();
        if (Banner.isBannerImageDownLoad(banner)) {
            new BannerPopup(banner).show(this);
        }
        bannerCmdService.getOperationBanner();
        bannerCmdService.getBannerEntry(2);
        RouterManager.getInstance().getService(CommonCmdService.class).getTipList();
        UpdateDialogHelper.checkUpdate();
        delayedRefreshDone = true;
        startPushPage(getIntent());
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.length || index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
            fragments[currentTab].setUserVisibleHint(false);
        }
        ft.show(fragments[index]).commitAllowingStateLoss();
        fragments[index].setUserVisibleHint(true);
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelectedColor(i == index);
        }
    }

    /** Red dot on each tab that has unread business marks (by HomeService.getTabByBizId), chats or rewards. */
    private void refreshUnread() {
        boolean[] unread = new boolean[tabs.length];
        for (BizUnread u : unreadModule.getBizUnreadDaoService().findAll()) {
            unread[homeService.getTabByBizId(u.getType())] = true;
        }
        unread[0] |= unreadModule.getUnreadService().getChatUnread() > 0;
        unread[2] |= unreadModule.getUnreadService().getRewardUnread() > 0;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setUnread(unread[i]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(UnreadChangedEvent event) {
        refreshUnread();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public String getName() {
        return "HomeActivity" + currentTab;
    }

    private void startPushPage(Intent intent) {
        if (intent != null && intent.hasExtra("push_key")) {
            PushStartManage.getInstance().startPage(this, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra("tab", currentTab));
        if (delayedRefreshDone) {
            startPushPage(intent);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        delayedRefreshDone = false;
        super.onDestroy();
    }
}
