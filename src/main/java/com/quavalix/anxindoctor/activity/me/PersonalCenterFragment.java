package com.quavalix.anxindoctor.activity.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.cmd.ApiRequest;
import com.quavalix.anxindoctor.net.cmd.BankListRequest;
import com.quavalix.anxindoctor.net.cmd.ClinicSettingQuery;
import com.quavalix.anxindoctor.net.cmd.DoctorInfoRequest;
import com.quavalix.anxindoctor.net.cmd.FetchRewardsCmd;
import com.quavalix.anxindoctor.net.cmd.PostRequest;
import com.quavalix.anxindoctor.activity.MyHomepageActivity;
import com.quavalix.anxindoctor.activity.RewardListActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.basic.SettingActivity;
import com.quavalix.anxindoctor.activity.consult.ConsultSettingActivity;
import com.quavalix.anxindoctor.event.ChatUnreadEvent;
import com.quavalix.anxindoctor.event.UnreadRefreshEvent;
import com.quavalix.anxindoctor.event.VersionEvent;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.ProvinceDaoHelper;
import com.quavalix.anxindoctor.db.helper.UnreadHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.recipe.MyPrescriptionActivity;
import com.quavalix.anxindoctor.util.AppConstants;
import com.quavalix.anxindoctor.util.AppUpdater;
import com.quavalix.anxindoctor.util.CityParser;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.ActivityInfos;
import com.quavalix.anxindoctor.vo.Reward;
import com.quavalix.anxindoctor.vo.StatisticsInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心的总览页面，里面会显示当前医生的信息
 */
public class PersonalCenterFragment extends BaseFragment implements TitleBar.TitleBarListener {

    private View rewardLayout;
    private View consultSettingLayout;
    private TextView doctorAuthBadge;
    private TextView doctorName;
    private TextView doctorHospital;
    private TextView doctorDivision;
    private ImageView doctorPicture;
    private TextView scanCountView;
    private View incomeLayout;
    private TextView rewardRedDot;
    private View guideLayout;
    private View homepageLayout;
    private TextView consultRedDot;
    private TextView inviteRedDot;
    private View prescriptionLayout;
    private TextView consultCountView;
    private TextView payCountView;
    private TextView registerCountView;
    private View inviteLayout;

    private UnreadHelper unreadHelper = new UnreadHelper();
    private TitleBar titleBar;
    /**
     * Holds the drawable id last given to the title bar's right button. It stays 0 until
     * initTitleBar runs.
     */
    private int titleIconRes = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        homepageLayout = contentView.findViewById(R.id.click_info_ll);
        consultSettingLayout = contentView.findViewById(R.id.doctor_consult_setting_ll);
        incomeLayout = contentView.findViewById(R.id.doctor_income_ll);
        rewardLayout = contentView.findViewById(R.id.doctor_info_ll);
        guideLayout = contentView.findViewById(R.id.doctor_guide_ll);
        doctorPicture = (ImageView) contentView.findViewById(R.id.doctor_picture);
        doctorAuthBadge = (TextView) contentView.findViewById(R.id.doctor_rz_tv);
        // The badge stays hidden until showDoctorInfo sees authority_status 3, so it does not
        // flash before the doctor data is read.
        doctorAuthBadge.setVisibility(View.GONE);
        doctorName = (TextView) contentView.findViewById(R.id.doctor_name);
        doctorHospital = (TextView) contentView.findViewById(R.id.doctor_hospital);
        doctorDivision = (TextView) contentView.findViewById(R.id.doctor_division);
        inviteLayout = contentView.findViewById(R.id.doctor_qr_code);
        // Each row has its own person_item_red, so the lookup must start from that row's layout.
        // Searching contentView would return only the first match.
        rewardRedDot = (TextView) rewardLayout.findViewById(R.id.person_item_red);
        consultRedDot = (TextView) consultSettingLayout.findViewById(R.id.person_item_red);
        inviteRedDot = (TextView) inviteLayout.findViewById(R.id.person_item_red);

        scanCountView = (TextView) contentView.findViewById(R.id.saomaCount_tv);
        registerCountView = (TextView) contentView.findViewById(R.id.registerCount_tv);
        consultCountView = (TextView) contentView.findViewById(R.id.consultCount_tv);
        payCountView = (TextView) contentView.findViewById(R.id.payCount_tv);
        prescriptionLayout = contentView.findViewById(R.id.my_prescription);

        // The four counters stay hidden until loadStatisticsInfo returns parsed data, so a failed
        // request never shows stale or empty numbers.
        scanCountView.setVisibility(View.GONE);
        registerCountView.setVisibility(View.GONE);
        consultCountView.setVisibility(View.GONE);
        payCountView.setVisibility(View.GONE);

        // initTitleBar must have run before anything calls updateSettingIcon, which dereferences
        // titleBar without a null check.
        initMenuItems();
        loadDoctor();
        importCityData();
        loadBankList();
        initTitleBar(contentView);
        return contentView;
    }

    private void loadBankList() {
        new BankListRequest(getActivity()).execute(new ApiRequest.ResultCallback<List<Bank>>() {
            @Override
            public void onResult(Throwable error, List<Bank> list) {
            }
        });
    }

    private void loadDoctor() {
        new DoctorInfoRequest(getActivity()).execute(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable error, Doctor doctor) {
                // This runs whether or not the request failed, because error is not checked. The
                // view is redrawn from the local store either way.
                showDoctorInfo();
            }
        });
    }

    /**
     * One-time import of city.txt into the province table, guarded by the BizUpdateTime row
     * "city_data_is_read". It runs off the main thread because it reads a file, parses it and
     * writes to the database.
     */
    public void importCityData() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean isImport = false;
                BizUpdateTimeDaoHelper bizUpdateTimeDaoHelper = new BizUpdateTimeDaoHelper();
                long time = bizUpdateTimeDaoHelper.findTimeById("city_data_is_read");
                // A value of 1 means an earlier run imported successfully. Any other value runs
                // the import again.
                if (time == 1) {
                    return isImport;
                }
                String cityData = ExpandUtils.readFile(getActivity(), "city.txt");
                LogUtils.e(tag, "cityData:" + cityData);
                // A missing or empty file returns false, so the flag is not written and the next
                // call tries again.
                if (TextUtils.isEmpty(cityData)) {
                    return isImport;
                }
                List<Province> provinceList = CityParser.parseProvinces(cityData);
                // A null or empty parse result also leaves the flag unwritten.
                if (provinceList != null && provinceList.size() > 0) {
                    new ProvinceDaoHelper().saveList(provinceList);
                    isImport = true;
                }
                return isImport;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The flag is written only after a successful save, on the main thread. If the
                // process stops between saveList and this write, the next call imports the same
                // provinces again.
                if (aBoolean != null && aBoolean) {
                    BizUpdateTimeDaoHelper bizUpdateTimeDaoHelper = new BizUpdateTimeDaoHelper();
                    BizUpdateTime bizUpdateTime = new BizUpdateTime("city_data_is_read", 1L);
                    bizUpdateTimeDaoHelper.save(bizUpdateTime);
                }
            }
        };
        task.execute();
    }

    public void bindClickListeners() {
        incomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WorkIncomeActivity.class);
                startIntent(intent);
            }
        });
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only clears the stored flag. The dot itself is hidden by the next
                // refreshRedDots call.
                unreadHelper.setRewardUnread(0);
                startActivityOf(RewardListActivity.class);
            }
        });
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "invite_uread" defaults to true, so the dot shows until the first tap. Nothing
                // here sets it back to true.
                if (inviteRedDot != null && PreferenceUtil.getBoolean(getActivity(), "invite_uread", true)) {
                    PreferenceUtil.putBoolean(getActivity(), "invite_uread", false);
                    inviteRedDot.setVisibility(View.GONE);
                }
                startActivityOf(InviteDoctorActivity.class);
            }
        });
        consultSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ConsultSettingActivity.class);
                startIntent(intent);
            }
        });
        homepageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MyHomepageActivity.class);
            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GuideListActivity.class);
                startIntent(intent);
            }
        });
        prescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyPrescriptionActivity.class);
                startIntent(intent);
            }
        });
    }

    private void updatePrescriptionVisibility() {
        // The row and its prescription_line separator toggle together. If the preference was never
        // written, both stay hidden.
        boolean canPrescription = PreferenceUtil.getBoolean(AppConstants.KEY_PRESCRIPTION_ENABLED, false);
        if (canPrescription) {
            prescriptionLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.prescription_line).setVisibility(View.VISIBLE);
        } else {
            prescriptionLayout.setVisibility(View.GONE);
            getView().findViewById(R.id.prescription_line).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // showDoctorInfo draws from the local store straight away while the network calls are in
        // flight. updateSettingIcon needs titleBar from initTitleBar.
        loadSettingItems();
        showDoctorInfo();
        updateSettingIcon();
        loadStatisticsInfo();
        loadActivityInfo();
        refreshRedDots();
        updatePrescriptionVisibility();
    }

    /**
     * 统计信息
     */
    private void loadStatisticsInfo() {
        new PostRequest(getActivity(), "https://mobile.clinic.example/home/doctor/getStatisticsInfo").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String content) {
                // On error statistics stays null, and showStatistics hides all four counters.
                StatisticsInfo statistics = null;
                if (error == null) {
                    statistics = JsonUtils.fromJson(content, StatisticsInfo.class);
                }
                showStatistics(statistics);
            }
        });
    }

    private void showStatistics(StatisticsInfo statistics) {
        if (statistics != null) {
            scanCountView.setVisibility(View.VISIBLE);
            registerCountView.setVisibility(View.VISIBLE);
            consultCountView.setVisibility(View.VISIBLE);
            payCountView.setVisibility(View.VISIBLE);
            // Each count gets the suffix 人, so 12 becomes "12人". %1$d requires an integer type,
            // otherwise String.format throws IllegalFormatConversionException.
            scanCountView.setText(String.format("%1$d人", statistics.getSaomaCount()));
            registerCountView.setText(String.format("%1$d人", statistics.getRegisterCount()));
            consultCountView.setText(String.format("%1$d人", statistics.getConsultCount()));
            payCountView.setText(String.format("%1$d人", statistics.getPayCount()));
        } else {
            scanCountView.setVisibility(View.GONE);
            registerCountView.setVisibility(View.GONE);
            consultCountView.setVisibility(View.GONE);
            payCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 需要将配置的信息也加载到页面上
     */
    public void loadSettingItems() {
        new ClinicSettingQuery(getActivity(), 1).execute(new ApiRequest.ResultCallback<List<SettingItem>>() {
            @Override
            public void onResult(Throwable error, List<SettingItem> list) {
                if (error == null) {
                    // Only the first setting item is read. isSet 1 hides the consult dot and any
                    // other value shows it. On error the dot keeps its current state.
                    SettingItem item = list.get(0);
                    consultRedDot.setVisibility(item.getIsSet() == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示医生的信息
     */
    public void showDoctorInfo() {
        Doctor doctor = new DoctorDaoHelper().getMe();
        // The avatar loads unconditionally. The name and badge are updated only when isAdded() returns
        // true.
        ImageLoader.loadAvatar(activity, doctor.getIcon(), doctorPicture);
        if (isAdded()) {
            // Status 3 shows the badge. Every other value hides it.
            if (doctor.getAuthority_status() == 3) {
                doctorAuthBadge.setVisibility(View.VISIBLE);
            } else {
                doctorAuthBadge.setVisibility(View.GONE);
            }
            doctorName.setText(doctor.getName());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        refreshRedDots();
    }

    /**
     * Delivered on the main thread because updateSettingIcon changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionEvent(VersionEvent event) {
        updateSettingIcon();
    }

    private void updateSettingIcon() {
        if (AppUpdater.hasNewVersion) {
            titleIconRes = R.drawable.setting_red_icon;
        } else {
            titleIconRes = R.drawable.setting_icon;
        }
        // The empty text keeps the right button icon-only. The red icon shows while
        // AppUpdater.hasNewVersion is true.
        titleBar.setRightButton(titleIconRes, "");
    }

    private void initTitleBar(View contentView) {
        // Starts with the plain icon. updateSettingIcon may later swap in the red one.
        titleIconRes = R.drawable.setting_icon;
        titleBar = new TitleBar((BaseActivity) getActivity(), contentView);
        titleBar.setTitleBarListener(this);
        titleBar.setShowBack(false);
        titleBar.init("", "", "", 0, 0, titleIconRes);
        titleBar.setBackgroundRes(R.color.transparent);
    }

    private void loadActivityInfo() {
        new PostRequest(getActivity(), "https://mobile.clinic.example/home/invite/activityInfo").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String content) {
                // This local activity shadows the fragment field of the same name.
                ActivityInfos activity = null;
                if (error == null) {
                    activity = JsonUtils.fromJson(content, ActivityInfos.class);
                }
                if (isAdded()) {
                    showActivityInfo(activity);
                }
            }
        });
    }

    /**
     * Null hides both the icon and the hint. An empty icon URL hides only the icon, and
     * activitiesName is still shown.
     */
    public void showActivityInfo(ActivityInfos activity) {
        TextView hintView = (TextView) inviteLayout.findViewById(R.id.person_item_hint);
        ImageView iconView = (ImageView) inviteLayout.findViewById(R.id.image_icon);
        if (activity != null) {
            String iconUrl = activity.activitiesIcon;
            if (TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                // this.activity is the fragment field used as the loader context. The bare
                // activity is the parameter.
                ImageLoader.load(this.activity, activity.activitiesIcon, iconView);
            }
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(activity.activitiesName);
        } else {
            iconView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

    private void initMenuItems() {
        setMenuItem(incomeLayout, getString(R.string.work_income), R.drawable.income_icon_mine);
        setMenuItem(consultSettingLayout, getString(R.string.consult_setting), R.drawable.icon_mine_notice);
        setMenuItem(rewardLayout, getString(R.string.recevied_mind), R.drawable.icon_mine_heart);
        setMenuItem(inviteLayout, getString(R.string.invite_doctor), R.drawable.invite_doctor);
        setMenuItem(guideLayout, "功能指南", R.drawable.guide_icon);
        setMenuItem(prescriptionLayout, getString(R.string.my_prescription), R.drawable.recipe_icon_36);
    }

    private void setMenuItem(View menuLayout, String title, int icon) {
        TextView titleView = (TextView) menuLayout.findViewById(R.id.person_item_name);
        titleView.setText(title);
        ImageView imageView = (ImageView) menuLayout.findViewById(R.id.icon);
        imageView.setImageResource(icon);
    }

    /**
     * A count of 0 or less hides the dot. The text is still set first, so "0" is stored on the
     * hidden view.
     */
    private void setRedDot(View parent, int count) {
        TextView redDot = (TextView) parent.findViewById(R.id.person_item_red);
        redDot.setText(String.valueOf(count));
        if (count > 0) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    private void refreshRedDots() {
        // The null checks allow this to run before onCreateView has found the views.
        if (rewardRedDot != null) {
            // Empty text makes the reward dot a plain marker with no number. It shows only when
            // getRewardUnread returns exactly 1.
            rewardRedDot.setText("");
            int visibility = unreadHelper.getRewardUnread() == 1 ? View.VISIBLE : View.GONE;
            rewardRedDot.setVisibility(visibility);
        }
        if (inviteRedDot != null) {
            boolean isUnread = PreferenceUtil.getBoolean(getActivity(), "invite_uread", true);
            inviteRedDot.setVisibility(isUnread ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 查询医生的打赏记录
     */
    private void loadRewards() {
        new FetchRewardsCmd(getActivity(), false, 1).execute(new ApiRequest.ResultCallback<List<Reward>>() {
            @Override
            public void onResult(Throwable error, List<Reward> rewards) {
                if (error == null && rewards != null) {
                    updateRewardUnread(rewards);
                }
            }
        });
    }

    /**
     * 更新打赏的红点提示
     */
    private void updateRewardUnread(List<Reward> rewards) {
        // Only the first entry is compared. For example, time 1500 and rt 1200 set the reward flag
        // to 1. An empty list sets it to 0.
        boolean isRead = false;
        if (rewards.size() > 0) {
            Reward reward = rewards.get(0);
            isRead = reward.getTime() > reward.getRt();
        }
        unreadHelper.setRewardUnread(isRead ? 1 : 0);
        // Posted after setRewardUnread, so the flag is already stored when the event goes out.
        eventBus.post(new ChatUnreadEvent(3));
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnreadEvent(UnreadRefreshEvent event) {
        loadRewards();
    }

    @Override
    public void onTitleBarAction(View view, TitleBar.TitleBarAction action_name) {
        // Only the right button, the settings icon, is handled.
        switch (action_name) {
            case RIGHT:
                startActivityOf(SettingActivity.class);
                break;
            default:
                break;
        }
    }
}
