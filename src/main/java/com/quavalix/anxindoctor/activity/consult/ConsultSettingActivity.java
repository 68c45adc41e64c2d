/*
 * Builds a consultation settings screen with rows that open sub-screens and a switch that turns
 * appointments on or off. The scroll view stays hidden until settings are applied. If more than
 * two SettingItem records are cached through SettingItemDaoHelper, they fill the rows at once.
 * Every onResume then queries the server through ClinicSettingQuery and runs the result through
 * applySettings. Each row's click handler stores a type number in pendingType before opening its
 * screen, and that number is passed to the next query. The switch posts its new state and, on
 * success, writes it into the cached record of type 2.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.ClinicSettingQuery;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.activity.DoctorNoticeActivity;
import com.quavalix.anxindoctor.activity.FastReplyActivity;
import com.quavalix.anxindoctor.activity.PushSettingActivity;
import com.quavalix.anxindoctor.activity.appoint.ClinicSettingActivity;
import com.quavalix.anxindoctor.activity.appoint.VipSettingActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.ask.AskSettingActivity;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.db.helper.SettingItemDaoHelper;
import com.quavalix.anxindoctor.station.CallConsultSetActivity;
import com.quavalix.anxindoctor.view.MenuItemView;

import java.util.List;

public class ConsultSettingActivity extends BaseActivity {
    private View doctorNoticeLayout;
    //门诊时间
    private MenuItemView clinicItem;
    //日程
    private MenuItemView dailyItem;
    //电话咨询
    private MenuItemView callPhoneItem;
    //vip预约
    private MenuItemView vipItem;
    //预约开关
    private ToggleButton appointSwitch;
    //通知设置
    private MenuItemView pushItem;
    //问答
    private MenuItemView askItem;
    //最新公告
    private TextView doctorNoticeText;
    /**
     * Colors set in initViews: titleColor marks a row whose setting has isSet 0, grayColor marks a
     * row whose setting is set.
     */
    private int titleColor;
    private int grayColor;
    private final SettingItemDaoHelper settingDao = new SettingItemDaoHelper();
    private ScrollView scrollView;
    /**
     * Type number of the last row tapped, passed to ClinicSettingQuery on each resume; it stays -1
     * until a row that sets it is clicked.
     */
    private int pendingType = -1;


    private MenuItemView fastReplyItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_consult_setting, R.color.white);

        // Order matters: initViews finds the switch and scroll view, and initConfigDao builds the
        // menu rows, and setListeners attaches handlers to both.
        initViews();
        initConfigDao();
        setListeners();
        List<SettingItem> settingItems = settingDao.findAll();
        // The loading indicator is shown before the cache is applied because applySettings
        // dismisses it; with two or fewer cached records it stays up until the query started in
        // onResume answers.
        showDefaultLoading();
        if (settingItems != null && settingItems.size() > 2) {
            applySettings(settingItems);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first resume too, so cached values are always followed by a server
        // refresh. On error the rows keep their current values.
        isNotHomePage();
    }

    private void initConfigDao() {
        clinicItem = new MenuItemView(this, R.id.clinic_setting_ll, "设置门诊时间");
        dailyItem = new MenuItemView(this, R.id.doctor_daily_ly, getString(R.string.daily));
        callPhoneItem = new MenuItemView(this, R.id.set_call_phone_ly, "电话咨询");
        vipItem = new MenuItemView(this, R.id.set_appoint_vip_ly, "VIP预约");
        pushItem = new MenuItemView(this, R.id.push_setting_ll, "通知设置");
        fastReplyItem = new MenuItemView(this, R.id.doctor_fast_replay_ly, getString(R.string.fast_replay));
        askItem = new MenuItemView(this, R.id.ask_ly, getString(R.string.ask_answer_title));
    }

    /**
     * Sends the query with the current pendingType; a successful list goes through applySettings,
     * while an error only reveals the list and removes the loading indicator.
     */
    private void isNotHomePage() {
        new ClinicSettingQuery(this, pendingType).execute(new ApiRequest.ResultCallback<List<SettingItem>>() {
            @Override
            public void onResult(Throwable error, List<SettingItem> settingItems) {
                if (error == null) {
                    applySettings(settingItems);
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Matches each record to its row by biziType, and any type not handled here is ignored. For
     * example, a record with biziType 1, isSet 0 shows its des text in titleColor with the hint
     * dot visible; with isSet 1 the text turns gray and the dot hides.
     */
    private void applySettings(List<SettingItem> settingItems) {
        for (SettingItem setting : settingItems) {
            switch (setting.getBiziType()) {
                // 门诊时间
                case 1:
                    clinicItem.nameText.setText(setting.getDes());
                    if (setting.getIsSet() == 0) {
                        clinicItem.hintDot.setVisibility(View.VISIBLE);
                        clinicItem.nameText.setTextColor(titleColor);
                    } else {
                        clinicItem.hintDot.setVisibility(View.GONE);
                        clinicItem.nameText.setTextColor(grayColor);
                    }
                    break;
                // 预约开关
                case 2:
                    // The switch is checked only when isSet is exactly 1, so any other value shows
                    // it off.
                    appointSwitch.setChecked(setting.getIsSet() == 1);
                    break;
                // VIP预约
                case 3:
                    if (setting.getIsSet() == 0) {
                        vipItem.nameText.setTextColor(titleColor);
                    } else {
                        vipItem.nameText.setTextColor(grayColor);
                    }
                    vipItem.nameText.setText(setting.getDes());
                    break;
                // 日程
                case 5:
                    if (setting.getIsSet() == 0) {
                        dailyItem.nameText.setTextColor(titleColor);
                    } else {
                        dailyItem.nameText.setTextColor(grayColor);
                    }
                    dailyItem.nameText.setText(setting.getDes());
                    break;
                // 电话咨询
                case 10:
                    if (setting.getIsSet() == 0) {
                        callPhoneItem.nameText.setTextColor(titleColor);
                    } else {
                        callPhoneItem.nameText.setTextColor(grayColor);
                    }
                    callPhoneItem.nameText.setText(setting.getDes());
                    break;
                // 医生公告
                case 7:
                    // The notice line is hidden when des is null or empty, so an empty notice
                    // leaves no blank row.
                    if (!TextUtils.isEmpty(setting.getDes())) {
                        doctorNoticeText.setVisibility(View.VISIBLE);
                        doctorNoticeText.setText(setting.getDes());
                    } else {
                        doctorNoticeText.setVisibility(View.GONE);
                    }
                    break;
                // 问答
                case 8:
                    if (setting.getIsSet() == 0) {
                        askItem.nameText.setTextColor(titleColor);
                        askItem.nameText.setText("未开启");
                    } else {
                        askItem.nameText.setTextColor(grayColor);
                        askItem.nameText.setText("已开启");
                    }
                    break;
            }
        }
        // Runs after the loop even for an empty list, so the screen is always revealed and the
        // indicator dismissed.
        scrollView.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    private void setListeners() {
        appointSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ToggleButton has already flipped its checked state when onClick runs, so
                // isChecked() is the requested state. If a cached type 1 record exists with isSet
                // 0, the tap is refused and the switch forced off; a missing record lets the
                // request go ahead.
                SettingItem settingItem = settingDao.find(1);
                if (settingItem != null && settingItem.getIsSet() == 0) {
                    showToast3("暂不可开启,请先设置门诊时间");
                    appointSwitch.setChecked(false);
                } else {
                    // The switch stays disabled until the request's callback re-enables it, so
                    // further taps cannot start overlapping requests.
                    appointSwitch.setEnabled(false);
                    updateAppointSwitch(appointSwitch.isChecked() ? 1 : 0);
                }
            }
        });
        dailyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 5;
                startActivityByClass(ConsultTimeSettingActivity.class);
            }
        });
        clinicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 1;
                startActivityByClass(ClinicSettingActivity.class);
            }
        });
        callPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 10;
                startActivityByClass(CallConsultSetActivity.class);
            }
        });
        vipItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 3;
                startActivityByClass(VipSettingActivity.class);
            }
        });
        // This row sets no pendingType, so the next query carries whichever value was stored last.
        fastReplyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(FastReplyActivity.class);
            }
        });
        pushItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 6;
                startActivityByClass(PushSettingActivity.class);
            }
        });

        askItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 8;
                startActivityByClass(AskSettingActivity.class);
            }
        });

        doctorNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultSettingActivity.this.pendingType = 7;
                SettingItem settingItem = settingDao.find(7);
                // The extras are added only when a type 7 record is cached; otherwise
                // DoctorNoticeActivity starts without them.
                Intent intent = new Intent();
                intent.setClass(selfRef, DoctorNoticeActivity.class);
                if (settingItem != null) {
                    intent.putExtra("isNo", settingItem.getIsSet());
                    intent.putExtra("notice", settingItem.getDes());
                }

                startActivityWithAnim(intent);
            }
        });
    }

    /**
     * Posts isOn, which is 1 or 0, to the server. The callback dismisses the loading indicator and
     * re-enables the switch whether or not the request failed.
     */
    private void updateAppointSwitch(final int isOn) {
        showDefaultLoading();
        PostRequest request = new PostRequest(this, "https://mobile.clinicportal.example/home/appoint/setLightConfig");
        request.addParam("isOn", isOn);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String s) {
                dismissLoading();
                appointSwitch.setEnabled(true);
                if (error == null) {
                    // 更新设置表
                    SettingItem settingItem = settingDao.find(2);
                    if (settingItem != null) {
                        // Saves the switch's current state; it still matches isOn because the
                        // switch was disabled during the request.
                        settingItem.setIsSet(appointSwitch.isChecked() ? 1 : 0);
                        settingDao.save(settingItem);
                    }
                } else {
                    // Flips the switch back to its state before the tap, since the change was not
                    // accepted.
                    appointSwitch.setChecked(!appointSwitch.isChecked());
                }
            }
        });
    }

    /**
     * Sets the label text of a row that contains a person_item_name TextView.
     */
    private void setItemName(View view, String name) {
        ((TextView) view.findViewById(R.id.person_item_name)).setText(name);
    }

    private void initViews() {
        grayColor = getResources().getColor(R.color.black_light);
        titleColor = getResources().getColor(R.color.title_bg);
        scrollView = (ScrollView) findView(R.id.scrollView);
        // Hidden so that half-filled rows are never shown; applySettings or the error path in
        // isNotHomePage reveals it.
        scrollView.setVisibility(View.GONE);
        titleBar.init("", getString(R.string.consult_setting), "", R.drawable.back_icon, 0, 0);

        doctorNoticeLayout = findViewById(R.id.doctor_notice_ll);
        doctorNoticeText = (TextView) findView(R.id.doctor_notice_tv);
        setItemName(doctorNoticeLayout, getString(R.string.doctor_notice));


        // The switch row is a shared item layout, so its title, hint and ToggleButton are found
        // inside that row rather than on the whole screen.
        View switchLy = findViewById(R.id.appoint_switch_ll);
        TextView title = (TextView) switchLy.findViewById(R.id.item_name_tv);
        appointSwitch = (ToggleButton) switchLy.findViewById(R.id.item_switch);
        ((TextView) switchLy.findViewById(R.id.item_hint_tv)).setText("开启后，患者可向您发起预约见面");
        title.setText("预约门诊");
    }


}
