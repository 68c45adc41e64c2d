/*
 * Shows the doctor's studio settings: rows that open other settings pages, each with a status
 * hint, plus an appointment switch. initData first fills the rows from cached SettingItems when
 * more than two are cached, and onResume fetches fresh items, passing thisType. The click handlers
 * set thisType before opening a page. setItemData maps each item's biziType to one row, colors its
 * hint by isSet, then shows the scroll view and closes the progress bar. The switch posts its new
 * state and, on success, saves it into the cached item found with 2; on failure it flips back.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.view.PersonItemView2;
import com.quavalix.anxindoctor.vo.PrivateConfig;

import java.util.List;

@Route(path = "/bizSetting/view/main")
public class ConsultSettingActivity extends BaseActivity {

    @Autowired
    BizSettingModule bizSettingModule;
    @Autowired
    TreatService treatService;
    @Autowired
    CommonModule commonModule;
    @Autowired(name = "/me/module")
    MeModule meModule;
    @Autowired(name = "/bizSetting/dao/itemSetting")
    DaoHelper<SettingItem> settingItemDaoHelper;
    private ToggleButton appoint_setting_switch;
    private PersonItemView2 clinicSettingItem, onlineConsultItem, privateItem, fastReplayItem, pushSettingItem;
    private PersonItemView2 treatLayoutItem;
    private PersonItemView2 askItem;
    /**
     * Starts at -1 and is set by row taps to 1, 6, 7, 10 or 12 before a page opens; the next
     * onResume passes it to fetchSettingItem.
     */
    private int thisType = -1;

    private PersonItemView2 callPhoneItem;
    private PersonItemView2 appointVipItem;
    private PersonItemView2 ll_revisit;
    private PersonItemView2 customPrice;
    /**
     * Hint color for items whose isSet is non-zero; unSetColor is used when isSet is 0.
     */
    private int setColor;
    private int unSetColor;
    private ScrollView scrollView;
    private TextView doctor_notice_tv;
    private View doctor_notice_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initItem and setListener need views found in initView, and initData
        // writes into the row objects made by initItem.
        customSetContentView(R.layout.activity_consult_setting, R.color.white);
        initView();
        initItem();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from each opened page, so the rows show changes
        // made there.
        getSettings();
    }

    private void onVisitSettingClick(View v) {
        bizSettingModule.getBizSettingService().toPageByPath("/bizSetting/view/visitSetting", null);
    }

    private void onFastReplyClick(View v) {
        meModule.getBizSettingService().startFastReply();
    }

    private void onPushSettingClick(View v) {
        thisType = 6;
        meModule.getBizSettingService().startPushSetting();
    }

    private void getSettings() {
        bizSettingModule.getBizSetCmdService().fetchSettingItem(thisType, (e, data) -> {
            onSettingItemsLoaded(e, data);
        });
    }

    /**
     * data arrives as a raw List; setItemData casts each element to SettingItem.
     */
    private void onSettingItemsLoaded(Throwable e, List data) {
        if (e == null) {
            setItemData(data);
        } else {
            // On failure the scroll view is still revealed, showing cached values if any were
            // painted, or the empty rows.
            scrollView.setVisibility(View.VISIBLE);
            closeProgressBar();
            toast("设置加载失败");
        }
    }

    private void initData() {
        boolean isNetDoctorTerminate = meModule.getMeDaoService().findDoctor().isNetDoctorTerminate();
        if (isNetDoctorTerminate) {
            treatLayoutItem.itemView.setVisibility(View.GONE);
        } else {
            treatLayoutItem.itemView.setVisibility(View.GONE);
        }
        List<SettingItem> settingItems = settingItemDaoHelper.findAll();
        // The progress bar is closed in setItemData, or when the fetch fails. If the cache holds
        // two or fewer items, it stays up until the server answers.
        startProgressBar();
        if (settingItems != null && settingItems.size() > 2) {
            setItemData(settingItems);
        }
        //判断是否为私人医生
        boolean isPrivate = PreferenceUtils.getBoolean(Constants.getPrivateDoctorKey());
        // The private doctor row shows only when the stored preference is true.
        privateItem.itemView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        long customPriceId = commonModule.getBizTimeDaoService().findTimeById("isCustomPrice");
        // The custom price row shows only when the stored value equals exactly 1.
        customPrice.itemView.setVisibility(customPriceId == 1 ? View.VISIBLE : View.GONE);
    }

    private void initItem() {
        // Each row object is built from its layout id and a title.
        clinicSettingItem = new PersonItemView2(this, R.id.clinic_setting_ll, "设置门诊时间");
        onlineConsultItem = new PersonItemView2(this, R.id.doctor_daily_ly, getString(R.string.daily));
        callPhoneItem = new PersonItemView2(this, R.id.set_call_phone_ly, "电话咨询");
        appointVipItem = new PersonItemView2(this, R.id.set_appoint_vip_ly, "VIP预约");
        pushSettingItem = new PersonItemView2(this, R.id.push_setting_ll, "通知设置");
        fastReplayItem = new PersonItemView2(this, R.id.doctor_fast_replay_ly, getString(R.string.fast_replay));
        treatLayoutItem = new PersonItemView2(this, R.id.treat_layout, "在线看病");
        ll_revisit = new PersonItemView2(this, R.id.ll_revisit, "复诊开药");
        askItem = new PersonItemView2(this, R.id.ask_ly, getString(R.string.ask_answer_title));
        privateItem = new PersonItemView2(this, R.id.private_layout, getString(R.string.private_doctor));
        customPrice = new PersonItemView2(this, R.id.ll_custom_price, getString(R.string.custom_price));
    }


    private void initView() {
        setColor = getResources().getColor(R.color.black_light);
        unSetColor = getResources().getColor(R.color.title_bg);
        scrollView = (ScrollView) findById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        titleBar.setHeader("", "工作室设置", "", R.drawable.back_icon, 0, 0);
        doctor_notice_ll = findViewById(R.id.doctor_notice_ll);
        doctor_notice_tv = (TextView) findById(R.id.doctor_notice_tv);
        // Gives the notice row its title; the notice text itself comes from item type 7 in
        // setItemData.
        setActionItem(doctor_notice_ll, getString(R.string.doctor_notice));
        // The appointment row is a layout holding a name text, a switch and a hint text.
        View appointView = findViewById(R.id.appoint_switch_ll);
        TextView item_name_tv = appointView.findViewById(R.id.item_name_tv);
        appoint_setting_switch = appointView.findViewById(R.id.item_switch);
        TextView item_hint_tv = appointView.findViewById(R.id.item_hint_tv);
        item_hint_tv.setText("开启后，患者可向您发起预约见面");
        item_name_tv.setText("预约门诊");
    }

    private void onAppointSwitchClick(View v) {
        // If the cached item found with 1 exists and is unset, the switch is forced back off; if
        // nothing is cached, the request goes ahead.
        SettingItem settingItem = settingItemDaoHelper.find(1);
        if (settingItem != null && settingItem.getIsSet() == 0) {
            toast("暂不可开启,请先设置门诊时间");
            appoint_setting_switch.setChecked(false);
        } else {
            // Disabled until onComplete re-enables it, so only one request runs at a time.
            appoint_setting_switch.setEnabled(false);
            // The click has already toggled the switch, so isChecked is the state being requested.
            setAppointSetting(appoint_setting_switch.isChecked() ? 1 : 0);
        }
    }

    private void onAskClick(View v) {
        meModule.getBizSettingService().startAskSetting();
    }

    private void onDoctorNoticeClick(View view) {
        thisType = 7;
        meModule.getBizSettingService().startSetDoctorNotice();
    }

    private void onTreatClick(View v) {
        boolean isTreatGuide = meModule.getMeDaoService().findDoctor().isTreatGuide();
        if (isTreatGuide) {
            treatService.toTreatGuide();
        } else {
            meModule.getBizSettingService().treatSetting(false);
        }
    }

    /**
     * 私人医生配置页面
     */

    private void onPrivateConfigLoaded(Throwable e, PrivateConfig data) {
        // Runs on either outcome; on failure no page opens.
        closeProgressBar();
        if (e == null) {
            // isSetted 1 opens startPrivateDoctorSetting; any other value opens
            // toPrivateDoctorSetting.
            if (data.getIsSetted() == 1) {
                bizSettingModule.getBizSettingService().startPrivateDoctorSetting();
            } else {
                bizSettingModule.getBizSettingService().toPrivateDoctorSetting();
            }
        }
    }


    private void setActionItem(View itemLayout, String name) {
        TextView itemName = itemLayout.findViewById(R.id.person_item_name);
        itemName.setText(name);
    }


    /**
     * 设置预约开关
     */
    private void setAppointSetting(int isOn) {
        startProgressBar();
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.appointSetLightConfig);
        request.put("isOn", isOn);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                closeProgressBar();
                appoint_setting_switch.setEnabled(true);
                if (e == null) {
                    // Saves the new switch state into the cached item found with 2; nothing is
                    // stored if that item is not cached.
                    SettingItem settingItem = settingItemDaoHelper.find(2);
                    if (settingItem != null) {
                        settingItem.setIsSet(appoint_setting_switch.isChecked() ? 1 : 0);
                        settingItemDaoHelper.save(settingItem);
                        //是否开通预约状态
                    }
                } else {
                    // Restores the switch to its state before the tap.
                    appoint_setting_switch.setChecked(!appoint_setting_switch.isChecked());
                }
            }
        });
    }


    private void setItemData(List<SettingItem> data) {
        SettingItem settingItem;
        // Items are applied in list order, so a later item of the same type overwrites an earlier
        // one; unknown types are skipped.
        for (Object aData : data) {
            settingItem = (SettingItem) aData;
            int type = settingItem.getBiziType().intValue();
            switch (type) {
                case 1:
                    //门诊设置
                    clinicSettingItem.hintText.setText(settingItem.getDes());
                    // isSet 0 uses unSetColor; any other value uses setColor.
                    if (settingItem.getIsSet() == 0) {
                        clinicSettingItem.hintText.setTextColor(unSetColor);
                    } else {
                        clinicSettingItem.hintText.setTextColor(setColor);
                    }
                    break;
                case 2:
                    //预约
                    appoint_setting_switch.setChecked(settingItem.getIsSet() == 1);
                    break;
                case 10:
                    //电话
                    if (settingItem.getIsSet() == 0) {
                        callPhoneItem.hintText.setTextColor(unSetColor);
                    } else {
                        callPhoneItem.hintText.setTextColor(setColor);
                    }
                    callPhoneItem.hintText.setText(settingItem.getDes());
                    break;
                case 5:
                    //在线咨询状态
                    if (settingItem.getIsSet() == 0) {
                        onlineConsultItem.hintText.setTextColor(unSetColor);
                    } else {
                        onlineConsultItem.hintText.setTextColor(setColor);
                    }
                    onlineConsultItem.hintText.setText(settingItem.getDes());
                    break;
                case 8:
                    //问答
                    if (settingItem.getIsSet() == 0) {
                        askItem.hintText.setTextColor(unSetColor);
                        // The Q&A row shows fixed on or off text instead of the item's
                        // description.
                        askItem.hintText.setText("未开启");
                    } else {
                        askItem.hintText.setTextColor(setColor);
                        askItem.hintText.setText("已开启");
                    }
                    break;
                case 3:
                    //VIP预约置顶
                    if (settingItem.getIsSet() == 0) {
                        appointVipItem.hintText.setTextColor(unSetColor);
                    } else {
                        appointVipItem.hintText.setTextColor(setColor);
                    }
                    appointVipItem.hintText.setText(settingItem.getDes());
                    break;
                case 14:
                    //复诊开药
                    if (settingItem.getIsSet() == 0) {
                        ll_revisit.hintText.setTextColor(unSetColor);
                    } else {
                        ll_revisit.hintText.setTextColor(setColor);
                    }
                    ll_revisit.hintText.setText(settingItem.getDes());
                    break;

                case 12:
                    if (settingItem.getIsSet() == 0) {
                        privateItem.hintText.setText("未开启");
                        privateItem.hintText.setTextColor(unSetColor);
                    } else {
                        privateItem.hintText.setTextColor(setColor);
                        privateItem.hintText.setText("已开启");
                    }
                    break;

                case 11:
                    // Types 11 and 13 set only the text and leave the hint color unchanged.
                    treatLayoutItem.hintText.setText(settingItem.getDes());
                    break;
                case 13:
                    customPrice.hintText.setText(settingItem.getDes());
                    break;
                case 7:
                    // The notice line shows only when the description is non-empty; otherwise it
                    // is hidden.
                    if (!TextUtils.isEmpty(settingItem.getDes())) {
                        doctor_notice_tv.setVisibility(View.VISIBLE);
                        doctor_notice_tv.setText(settingItem.getDes());
                    } else {
                        doctor_notice_tv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for both cached and fetched data, so with a usable cache the bar is closed here
        // first and the fetch result repaints the rows later.
        scrollView.setVisibility(View.VISIBLE);
        closeProgressBar();
    }

    private void setListener() {
        appoint_setting_switch.setOnClickListener(this::onAppointSwitchClick);
        customPrice.setItemClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bizSettingModule.getBizSettingService().toPageByPath("/bizSetting/view/customPrice", null);
                    }
                }
        );
        privateItem.setItemClickListener(this::onPrivateClick);
        clinicSettingItem.setItemClickListener(this::onClinicSettingClick);
        callPhoneItem.setItemClickListener(this::onCallSettingClick);
        // Tapping the VIP row has no effect.
        appointVipItem.setItemClickListener(v -> {
        });
        ll_revisit.setItemClickListener(this::onVisitSettingClick);
        fastReplayItem.setItemClickListener(this::onFastReplyClick);
        pushSettingItem.setItemClickListener(this::onPushSettingClick);
        askItem.setItemClickListener(this::onAskClick);
        doctor_notice_ll.setOnClickListener(this::onDoctorNoticeClick);
        treatLayoutItem.setItemClickListener(this::onTreatClick);
    }

    private void onPrivateClick(View v) {
        thisType = 12;
        // A stored value of 1 opens the private setting page directly; any other value fetches the
        // config from the server first.
        if (commonModule.getBizTimeDaoService().findTimeById("IS_PRIVATE_SET") == 1) {
            bizSettingModule.getBizSettingService().startPrivateDoctorSetting();
        } else {
            startProgressBar();
            bizSettingModule.getBizSetCmdService().getPrivateConfig((e, data) -> {
                onPrivateConfigLoaded(e, data);
            });
        }
    }

    private void onClinicSettingClick(View view) {
        thisType = 1;
        // thisType is set before opening, so the next onResume fetches with 1.
        meModule.getBizSettingService().startClinicSetting();
    }

    private void onCallSettingClick(View v) {
        thisType = 10;
        // thisType is set before opening, so the next onResume fetches with 10.
        meModule.getBizSettingService().startCallSetting();
    }

}
