/*
 * Configures the VIP appointment service: an on/off toggle, a price stepped in units of 50, and
 * per-weekday bookable time slots shown in an expandable list. initConfigDao loads the price,
 * enabled flag and price note as the baseline. loadSchedules runs on every onResume and reloads
 * the slot list into VipAppointTimeAdapter. Slots are added or edited in AddVipAppointTimeActivity
 * and deleted through a dialog opened when the adapter posts a message to messageHandler. Only the
 * price and enabled state are submitted from this screen; updateSaveButton compares them with the
 * baseline to set hasUnsavedChanges.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.NeedSaveActivity;
import com.quavalix.anxindoctor.adapter.VipAppointTimeAdapter;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.VipScheduleRequest;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.DaySchedule;
import com.quavalix.anxindoctor.vo.Schedule;
import com.quavalix.anxindoctor.widgets.UpdateDeleteDialog;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP预约
 */
public class VipSettingActivity extends NeedSaveActivity implements TitleBar.TitleBarListener {

    private TextView priceHint, priceDecrease, priceValue, priceIncrease, addButton, statusTextView;
    private ToggleButton enableToggle;
    private VipAppointTimeAdapter scheduleAdapter;
    private ExpandableListView scheduleList;
    private EmptyView emptyView;
    /**
     * Holds the list currently shown. Each successful loadSchedules replaces it, and
     * refreshSchedules passes it to the adapter.
     */
    private List<DaySchedule> daySchedules;
    private static final int REQUEST_CODE_ADD_TIME = 55;
    /**
     * Server price, which is 100 times the displayed value. It is -1 until initConfigDao sets it,
     * and if the server value is also -1 the display falls back to 100.
     */
    private int originalPrice = -1;
    private int originalIsOn = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.appoint_vip_setting_activity, R.color.white);
        initViews();
        bindClickListeners();
        showDefaultLoading();
        // The loading indicator shown here is dismissed by the callback of loadSchedules, which
        // onResume triggers right after onCreate. It is also dismissed by initConfigDao on
        // failure.
        initConfigDao();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up slots added or edited in AddVipAppointTimeActivity.
        loadSchedules();
    }

    private void initConfigDao() {
        PostRequest request = new PostRequest(this, "https://api.example/home/appoint/getVipConfig");
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String json) {
                if (e == null) {
                    originalPrice = JsonParseUtils.getInt(json, "price");
                    originalIsOn = JsonParseUtils.getInt(json, "isOn");
                    String priceDes=JsonParseUtils.getString(json, "priceDes");
                    priceHint.setText(priceDes);
                    if (originalPrice == -1) {
                        priceValue.setText("100");
                    } else {
                        // Integer division: 15000 shows as "150", and 12050 would show as "120".
                        priceValue.setText(originalPrice / 100 + "");
                    }
                    // The list, including its header with the toggle and price, is shown only
                    // after the configuration has loaded.
                    scheduleList.setVisibility(View.VISIBLE);
                    enableToggle.setChecked(originalIsOn == 1);
                } else {
                    // If the configuration cannot be loaded, the screen closes.
                    dismissLoading();
                    showToast("加载失败，请稍后重试");
                    finish();
                }
            }
        });
    }

    private void isNotHomePage() {
        showLoadingById(R.string.saving);
        PostRequest request = new PostRequest(this, "https://api.example/home/appoint/setVipConfig");
        // The displayed value is scaled back by 100, so "150" is sent as 15000. The text must be a
        // plain integer for parseInt.
        request.addParam("price", Integer.parseInt(priceValue.getText().toString()) * 100);
        request.addParam("isOn", enableToggle.isChecked() ? 1 : 0);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String json) {
                dismissLoading();
                if (e == null) {
                    showToast("设置成功");
                    // Cleared before finish because the edits are now saved.
                    hasUnsavedChanges = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the add/edit slot screen re-evaluates the save state; onResume reloads
        // the slot list itself.
        if (requestCode == REQUEST_CODE_ADD_TIME && resultCode == RESULT_OK) {
            updateSaveButton();
        }
    }

    private void loadSchedules() {
        VipScheduleRequest request = new VipScheduleRequest(this);
        request.execute(new ApiRequest.ResultCallback<List<DaySchedule>>() {
            @Override
            public void onResult(Throwable e, List<DaySchedule> list) {
                if (e == null) {
                    daySchedules = list;
                    refreshSchedules();
                }
                dismissLoading();
            }
        });
    }

    private void bindClickListeners() {
        enableToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSaveButton();
            }
        });
        priceDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustPrice(false);
            }
        });
        priceIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustPrice(true);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClassForResult(AddVipAppointTimeActivity.class, REQUEST_CODE_ADD_TIME);
            }
        });
    }

    private void adjustPrice(boolean isAdd) {
        // 50 is used only when the field is empty, so a press on plus then yields 100.
        int price = 50;
        String string = priceValue.getText().toString();
        if (!TextUtils.isEmpty(string)) {
            price = Integer.parseInt(string);
        }
        // Price goes up only while below 500 and down only while above 100. From 450, plus gives
        // 500 and stops there; from 150, minus gives 100, and a further minus keeps 100.
        if (isAdd) {
            if (price < 500) {
                price += 50;
            }
        } else {
            if (price > 100) {
                price -= 50;
            }
        }
        priceValue.setText("" + price);
        updateSaveButton();
    }

    private void refreshSchedules() {
        scheduleAdapter.setList(daySchedules);
        scheduleAdapter.notifyDataSetChanged();
        // Groups are expanded after each reload so that every weekday's slots stay visible.
        AppUtils.expandAllGroups(scheduleList);
        // The empty view shows when no weekday group was returned.
        emptyView.showEmpty(daySchedules.size() == 0);
    }

    private void showScheduleMenu(final Schedule schedule, final String weekName) {
        final UpdateDeleteDialog dialog = new UpdateDeleteDialog(selfRef);
        dialog.show();
        dialog.setButtonTexts(getString(R.string.del_group), getString(R.string.modify));
        dialog.setClickListeners(new UpdateDeleteDialog.DialogClickListener() {
            @Override
            public void onClick(View v) {
                // change_tv_1 carries the delete text and change_tv_2 the modify text set just
                // above; any click closes the dialog afterwards.
                switch (v.getId()) {
                    case R.id.change_tv_1:
                        deleteSchedule(schedule);
                        break;
                    case R.id.change_tv_2:
                        Intent intent = new Intent();
                        intent.putExtra("schedule", schedule);
                        intent.putExtra("name", weekName);
                        // Passing isEdit with the existing schedule and weekday name opens the
                        // slot screen in edit mode. It reuses REQUEST_CODE_ADD_TIME, so the return
                        // is handled like an add.
                        intent.putExtra("isEdit", true);
                        intent.setClass(getApplicationContext(), AddVipAppointTimeActivity.class);
                        startActivityForResultWithAnim(intent, REQUEST_CODE_ADD_TIME);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void deleteSchedule(Schedule schedule) {
        PostRequest request = new PostRequest(this, "https://api.example/home/appoint/delScheduleStrategy");
        request.addParam("scheduleId", schedule.getScheduleId());
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String json) {
                if (e == null) {
                    // After a deletion the list is reloaded from the server rather than edited
                    // locally.
                    updateSaveButton();
                    loadSchedules();
                }
            }
        });
    }

    private void updateSaveButton() {
        hasUnsavedChanges = false;
        // Compared in server units: with originalPrice -1 and the default "100" shown, 10000
        // differs, so the screen counts as changed.
        if (originalPrice != Integer.parseInt(priceValue.getText().toString()) * 100) {
            hasUnsavedChanges = true;
        }
        // The toggle is mapped to 0 or 1 to match the isOn value loaded from the server.
        if (originalIsOn != (enableToggle.isChecked() ? 1 : 0)) {
            hasUnsavedChanges = true;
        }
        titleBar.getRightLayout().setEnabled(true);
    }

    private void initViews() {
        final View headView = View.inflate(this, R.layout.appoint_vip_setting_head, null);

        View switchView = headView.findViewById(R.id.switch_ll);
        TextView switchName = (TextView) switchView.findViewById(R.id.item_name_tv);
        enableToggle = (ToggleButton) switchView.findViewById(R.id.item_switch);
        TextView switchHint = (TextView) switchView.findViewById(R.id.item_hint_tv);

        switchHint.setText("开启后，患者可向您发起VIP预约");
        switchName.setText("开启/关闭");
        titleBar.getRightLayout().setEnabled(false);

        View priceView = headView.findViewById(R.id.price_ll);
        TextView priceName = (TextView) priceView.findViewById(R.id.item_name_tv);
        priceHint = (TextView) priceView.findViewById(R.id.item_hint_tv);
        priceDecrease = (TextView) priceView.findViewById(R.id.price_left_tv);
        priceValue = (TextView) priceView.findViewById(R.id.price_center_tv);
        priceIncrease = (TextView) priceView.findViewById(R.id.price_right_tv);
        priceName.setText(StringUtils.colorSpan("价格（元/15分钟）", 2, 10, getResources().getColor(R.color.black_light)));

        addButton = (TextView) headView.findViewById(R.id.add_button_tv);

        scheduleList = (ExpandableListView) findView(R.id.listview);
        // The header holding the toggle, price and add button is attached before setAdapter, which
        // ListView on older Android versions requires.
        scheduleList.addHeaderView(headView);

        emptyView = new EmptyView(this);
        titleBar.setHeader("", "VIP预约设置", "提交变更", R.drawable.back_icon, 0, R.drawable.add_bank_card_icon);
        titleBar.setTitleBarListener(this);
        emptyView.setEmptyText("暂未添加VIP预约时间");
        emptyView.setEmptyIcon(R.drawable.consult_empty);
        daySchedules = new ArrayList<>();
        // The adapter shares daySchedules and receives messageHandler, which it uses to report a
        // selected slot.
        scheduleAdapter = new VipAppointTimeAdapter(this, daySchedules, messageHandler);
        scheduleList.setAdapter(scheduleAdapter);
        // Hidden until initConfigDao succeeds.
        scheduleList.setVisibility(View.GONE);
    }

    /**
     * Messages carry the group (weekday) position in arg1 and the child (slot) position in arg2.
     * The handler resolves both and opens the delete/modify menu for that slot.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Schedule schedule = scheduleAdapter.getChild(msg.arg1, msg.arg2);
            String name = scheduleAdapter.getGroup(msg.arg1).getWeekName();
            Logger.error(simpleName, "WeekName:" + name);
            showScheduleMenu(schedule, name);
        }
    };

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                // The title bar's right action submits the price and toggle state.
                isNotHomePage();
                break;
        }
    }

}
