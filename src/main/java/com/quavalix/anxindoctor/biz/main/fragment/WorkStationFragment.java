/*
 * Shows a list of work items below a header that holds a banner strip and the business banner
 * entries of type 1. Loading follows BaseFragment: onActivityCreated builds the list and calls
 * prepareFetchData, which reaches updateUI once the page is visible. updateUI starts three
 * requests, whose results land in showWorkList and showBanners, and a BannerEntrySavedEvent
 * redraws the business banners. works and adapter are kept in step, row for row, so a tap maps
 * back to its WorkInfo.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.banner.BannerEntryManage;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.BannerEntrySavedEvent;
import com.quavalix.anxindoctor.image.BannerImageLoader;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.vo.BannerInfo;
import com.quavalix.anxindoctor.vo.WorkInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The workbench tab of the home page: the doctor's work items from doctorWorkbenchList. */
public class WorkStationFragment extends BaseFragment {

    @Autowired
    HomeCmdService homeCmdService;
    @Autowired
    BannerCmdService bannerCmdService;
    private ArrayAdapter<String> adapter;
    private final List<WorkInfo> works = new ArrayList<>();
    private LinearLayout ll_banner;
    private BannerEntryManage bannerEntryManage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_station, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RouterManager.getInstance().inject(this);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView lv = getView().findViewById(R.id.lv_work);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.work_station_head, lv, false);
        ll_banner = head.findViewById(R.id.ll_banner);
        bannerEntryManage = new BannerEntryManage(head.findViewById(R.id.ll_biz_banner), 1);
        // The header is not selectable, so a tap on it gives no item click; it is added before
        // setAdapter, which older platform versions require.
        lv.addHeaderView(head, null, false);
        lv.setAdapter(adapter);
        // position counts header rows: with one header, the first work row has position 1 and maps
        // to works.get(0).
        lv.setOnItemClickListener((parent, view, position, id) -> openWork(works.get(position - lv.getHeaderViewsCount())));
        // EventBus throws when the same subscriber registers twice, and onActivityCreated can run
        // again for the same fragment.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The super call has set isViewInitiated, so this loads now if the page is visible.
        prepareFetchData();
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /** A web address opens in the web view; otherwise detail names a native page (NativeParameter). */
    private void openWork(WorkInfo info) {
        String detail = info.getDetail();
        if (TextUtils.isEmpty(detail)) {
            return;
        }
        // The prefix test also takes https addresses.
        if (detail.startsWith("http")) {
            AppUtils.openWebPage(getActivity(), detail);
        } else {
            AppUtils.openNativePage((BaseActivity) getActivity(), JsonUtils.parseNativeParameter(detail));
        }
    }

    private void showBanners(Throwable e, List<BannerInfo> list) {
        // Results may arrive after the fragment is detached; then nothing is drawn.
        if (e != null || !isValid()) {
            return;
        }
        // Cleared first so a repeated load replaces the banners instead of adding to them.
        ll_banner.removeAllViews();
        BannerImageLoader loader = new BannerImageLoader();
        for (BannerInfo info : list) {
            ImageView iv = loader.createImageView(getActivity());
            iv.setContentDescription(info.getTitle());
            loader.displayImage(getActivity(), info.getImageUrl(), iv);
            iv.setOnClickListener(v -> AppUtils.openWebPage(getActivity(), info.getUrl()));
            // Each banner is as wide as the screen and as tall as the strip.
            ll_banner.addView(iv, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ll_banner.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEntry(BannerEntrySavedEvent event) {
        // Only type 1 events count, the type this page's BannerEntryManage and getBannerEntry use.
        if (event.type == 1 && isValid()) {
            bannerEntryManage.showBizBanner();
        }
    }

    @Override
    protected void updateUI() {
        // Only the first page of 20 items is requested.
        homeCmdService.getWorkStationList(1, 20, (e, list) -> showWorkList(e, list));
        bannerCmdService.getBannerList(this::showBanners);
        bannerCmdService.getBannerEntry(1);
    }

    private void showWorkList(Throwable e, List<WorkInfo> list) {
        if (e != null || !isValid()) {
            return;
        }
        // Both are cleared and refilled together so adapter row i always stays works.get(i).
        adapter.clear();
        works.clear();
        works.addAll(list);
        for (WorkInfo info : list) {
            // Example: title "Fees", subTitle null and promptMsg "2 new" give "Fees  2 new"; a
            // non-null subTitle is joined with two spaces before the prompt.
            String text = info.getSubTitle() == null ? info.getTitle() : info.getTitle() + "  " + info.getSubTitle();
            adapter.add(TextUtils.isEmpty(info.getPromptMsg()) ? text : text + "  " + info.getPromptMsg());
        }
    }
}
