/*
 * Shows the doctor's personal-center tab: a profile header, an income figure that can be masked,
 * four statistics counts, and entry rows for rewards, private-doctor orders, recipes, settings and
 * feedback. onCreateView binds the views. onActivityCreated registers on the event bus, loads
 * local settings and starts the doctor and bank fetches. updateUI is reached through
 * prepareFetchData when the tab resumes visible, and it redraws the profile, statistics, reward
 * badge and income. The event bus registration made in onActivityCreated is removed in onDestroy.
 * While registered, config events retitle the recipe row and reward events refetch the unread
 * count.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.ConfigUpdateEvent;
import com.quavalix.anxindoctor.event.RefreshRewardUnreadEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.util.AppInitUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.BusinessEntryView;
import com.quavalix.anxindoctor.view.PersonItemView;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.vo.StatisticsInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends BaseFragment {

    @Autowired
    MeModule meModule;
    @Autowired
    UnreadModule unreadModule;
    @Autowired
    IncomeService incomeService;
    @Autowired
    TreatService treatService;
    @Autowired
    CommonModule commonModule;

    private TextView payCount_tv;
    private TextView consultCount_tv;
    private TextView registerCount_tv;
    private TextView saomaCount_tv;

    /**
     * Mask shown while the amount is hidden. moneyStr stays empty until the first successful
     * fetch, so showing the amount before then shows empty text.
     */
    private String moneyStrDefault = "******";
    private String moneyStr = "";
    /**
     * Stored as 1 or 0 under the key "isShowMoney" in the biz-time DAO; it is read in initData and
     * written in onToggleMoneyClick.
     */
    private boolean isShowMoney = false;
    private ImageView iv_money_show;
    private TextView tv_money;
    private PersonItemView app_setting_ll;
    private PersonItemView service_call;
    private BusinessEntryView itemReward;
    private BusinessEntryView itemPrivate;
    private BusinessEntryView itemRx;
    private View click_info_ll;
    private ImageView iv_icon;
    private View statistics_ll;
    private View ll_income_detail;
    private View ll_get_money;
    /**
     * Set by updateRecipeTitle and passed to startMyRecipe, so the opened screen uses the same
     * title as the row.
     */
    private String rxTitle;

    /**
     * Formats the income with pattern "#,##0.00" and repaints. On failure moneyStr and the view
     * are left unchanged.
     */
    private void onMoneyDetailLoaded(Throwable throwable, FetchMoneyDetail fetchMoneyDetail) {
        if (throwable == null) {
            moneyStr = StringUtils.formatCentsWithPattern(fetchMoneyDetail.getIncome(), "#,##0.00");
            showMoney();
        }
    }

    /**
     * The throwable is ignored, and the profile is redrawn from the local DAO on success or
     * failure.
     */
    private void onDoctorInfoLoaded(Throwable throwable, Doctor doctor) {
        initDoctorData();
    }

    /**
     * The result is ignored; the badge is reread from the unread service.
     */
    private void onRewardUnreadLoaded(Throwable throwable, List rewardUnreadList) {
        refreshUnreadStatus();
    }

    public void initDoctorData() {
        // Reads the locally stored doctor, not a network result. The department line joins title
        // and department as "A，B".
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        ImageUtils.loadCircleIcon(mContext, doctor.getIcon(), iv_icon);
        TextView tv_doctor_name = click_info_ll.findViewById(R.id.tv_doctor_name);
        TextView tv_doctor_dept = click_info_ll.findViewById(R.id.tv_doctor_dept);
        TextView tv_title = click_info_ll.findViewById(R.id.tv_hospital);
        tv_doctor_dept.setText(String.format("%s，%s", doctor.getTitle().getName(), doctor.getDept().getName()));
        tv_doctor_name.setText(doctor.getName());
        tv_title.setText(doctor.getHospital().getName());
    }

    private void onGetMoneyClick(View view) {
        incomeService.toPageByPath("/income/view/fetchMoney", null);
    }

    private void onIncomeDetailClick(View view) {
        incomeService.toPageByPath("/income/view/incomeList", null);
    }

    private void onAppSettingClick(View v) {
        meModule.getMeService().startAppSetting();
    }

    private void onRewardClick(View view) {
        // Clears the stored reward count before opening, so the badge reads 0 when
        // refreshUnreadStatus next runs.
        unreadModule.getUnreadService().setRewardUnread(0);
        meModule.getRewardService().startMain();
    }

    private void onInfoClick(View view) {
        meModule.getMeService().startInfo();
    }

    private void refreshUnreadStatus() {
        // Called from async callbacks and events, so it skips work when the fragment is not
        // attached.
        if (isAdded()) {
            itemReward.setCount(unreadModule.getUnreadService().getRewardUnread());
        }
    }

    private void onRecipeClick(View view) {
        meModule.getRecipeService().startMyRecipe(rxTitle);
    }

    private void setStatisticsInfo(StatisticsInfo statisticsInfo) {
        // A null value, from a failed request or a null parse result, hides the block. Otherwise
        // the four counts are shown as plain integers.
        if (statisticsInfo != null) {
            statistics_ll.setVisibility(View.VISIBLE);
            saomaCount_tv.setText(String.format("%1$d", statisticsInfo.getSaomaCount()));
            registerCount_tv.setText(String.format("%1$d", statisticsInfo.getRegisterCount()));
            consultCount_tv.setText(String.format("%1$d", statisticsInfo.getConsultCount()));
            payCount_tv.setText(String.format("%1$d", statisticsInfo.getPayCount()));
        } else {
            statistics_ll.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Same key that onToggleMoneyClick writes, so the choice survives restarts.
        isShowMoney = commonModule.getBizTimeDaoService().findBooleanById("isShowMoney");//是否显示金额
        AppInitUtils.initCityData(getContext());
        updateRecipeTitle();
    }

    private void getStatisticsInfo() {
        new StringApiRequest(getActivity(), ApiUrls.doctorStatisticsInfo).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                // Stays null on error, so setStatisticsInfo hides the statistics block.
                StatisticsInfo statisticsInfo = null;
                if (throwable == null) {
                    statisticsInfo = JsonParseUtils.parseObject(result, StatisticsInfo.class);
                }
                setStatisticsInfo(statisticsInfo);
            }
        });
    }

    private void getBankList() {
        incomeService.getGetBankInfoList();
    }

    private void getDoctorMe() {
        meModule.getMeService().getDoctorInfo(this::onDoctorInfoLoaded);
    }

    private void fetchMoneyDetail() {
        incomeService.fetchMoneyDetail((throwable, fetchMoneyDetail) -> onMoneyDetailLoaded(throwable, fetchMoneyDetail));
    }

    private void onToggleMoneyClick(View view) {
        // Flip, persist as 1L or 0L under the same key, then repaint.
        isShowMoney = !isShowMoney;
        BizUpdateTime bizUpdateTime = new BizUpdateTime("isShowMoney", isShowMoney ? 1L : 0L);
        commonModule.getBizTimeDaoService().save(bizUpdateTime);
        showMoney();
    }

    private void showMoney() {
        // Hidden shows the mask and hide icon; shown shows the last fetched amount.
        if (!isShowMoney) {
            tv_money.setText(moneyStrDefault);
            iv_money_show.setImageResource(R.drawable.icon_money_hide);
        } else {
            tv_money.setText(moneyStr);
            iv_money_show.setImageResource(R.drawable.icon_money_show);
        }
    }

    // 客服对话按钮
    private void onFeedbackClick(View view) {
        meModule.getMeService().toPageByPath("/me/view/feedbackCommon", null);
    }

    private void onPrivateDoctorClick(View view) {
        meModule.getMeService().toPageByPath("/me/view/privateDoctorOrderList", null);
    }

    private void updateRecipeTitle() {
        //0开放 1关闭
        int closeMed = meModule.getMeService().getAccountConfig().getDrugSuggestServiceEnable() == 1 ? 0 : 1;
        rxTitle = closeMed != 1 ? "用药建议" : "处方签";
        itemRx.nameText.setText(rxTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check avoids that when
        // the activity is recreated.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // initData uses itemRx through updateRecipeTitle, and initListener uses the other bound
        // views, so both depend on onCreateView having run.
        initData();
        getDoctorMe();//重新获取更新的doctor
        getBankList();
        initListener();
        refreshUnreadStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigUpdateEvent(ConfigUpdateEvent event) {
        updateRecipeTitle();
    }

    public void initListener() {
        iv_money_show.setOnClickListener(this::onToggleMoneyClick);
        ll_income_detail.setOnClickListener(this::onIncomeDetailClick);
        ll_get_money.setOnClickListener(this::onGetMoneyClick);
        app_setting_ll.itemView.setOnClickListener(this::onAppSettingClick);
        itemReward.rootView.setOnClickListener(this::onRewardClick);
        click_info_ll.setOnClickListener(this::onInfoClick);
        itemRx.rootView.setOnClickListener(this::onRecipeClick);
        service_call.itemView.setOnClickListener(this::onFeedbackClick);
        itemPrivate.rootView.setOnClickListener(this::onPrivateDoctorClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        click_info_ll = view.findViewById(R.id.click_info_ll);
        tv_money = view.findViewById(R.id.tv_money);
        ll_get_money = view.findViewById(R.id.ll_get_money);
        ll_income_detail = view.findViewById(R.id.ll_income_detail);
        iv_money_show = view.findViewById(R.id.iv_money_show);

        statistics_ll = view.findViewById(R.id.statistics_ll);
        iv_icon = view.findViewById(R.id.iv_icon);
        saomaCount_tv = view.findViewById(R.id.saomaCount_tv);
        registerCount_tv = view.findViewById(R.id.registerCount_tv);
        consultCount_tv = view.findViewById(R.id.consultCount_tv);
        payCount_tv = view.findViewById(R.id.payCount_tv);

        // Hidden until a successful statistics response arrives.
        statistics_ll.setVisibility(View.GONE);
        itemReward = new BusinessEntryView(view.findViewById(R.id.ll_biz_1), "收到的心意", R.drawable.icon_me_reward);
        itemPrivate = new BusinessEntryView(view.findViewById(R.id.ll_biz_2), "私人医生", R.drawable.icon_me_private);
        itemRx = new BusinessEntryView(view.findViewById(R.id.ll_biz_3), "处方签", R.drawable.icon_me_rx);

        initActionItems(view);
        return view;
    }

    private void initActionItems(View view) {
        app_setting_ll = new PersonItemView(view, R.id.app_setting_ll, getString(R.string.set), R.drawable.icon_item_setting);
        // The settings row hides its divider and the service row shows it.
        app_setting_ll.bottomLine.setVisibility(View.GONE);
        service_call = new PersonItemView(view, R.id.service_call, getString(R.string.service_call), R.drawable.icon_item_service);
        service_call.bottomLine.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRewardUnreadEvent(RefreshRewardUnreadEvent event) {
        getRewardList();
    }


    private void getRewardList() {
        meModule.getRewardService().getRewardUnread(this::onRewardUnreadLoaded);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onActivityCreated, so the destroyed fragment no longer
        // receives events.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /** The shown tab loads again each time the doctor comes back to it (tab switch or return from another screen). */
    @Override
    public void prepareFetchData() {
        prepareFetchData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab hidden through show and hide does not refetch when the activity resumes.
        if (!isHidden()) {
            prepareFetchData();
        }
    }

    @Override
    protected void updateUI() {
        // Profile and badge come from local stores right away; statistics and income update when
        // their requests return.
        initDoctorData();
        getStatisticsInfo();
        refreshUnreadStatus();
        fetchMoneyDetail();
    }

}
