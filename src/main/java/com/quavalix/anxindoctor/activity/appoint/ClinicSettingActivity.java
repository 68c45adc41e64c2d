/*
 * Edits the weekly clinic schedule: seven rows of morning and afternoon check boxes plus an
 * on-duty switch, saved with a single post. onCreate builds the rows, then initConfigDao fetches
 * the current ClinicSchedules. showSchedules fills the rows and stores a JSON snapshot and the
 * on-duty value as the baseline. Each toggle changes the schedules list or onDuty in place and
 * calls updateSaveButton, which compares the current state with the baseline to set
 * hasUnsavedChanges and enable the title bar's save action. Saving sends the whole list as JSON
 * and closes with RESULT_OK on success.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.NeedSaveActivity;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.ClinicScheduleRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.event.DataChangeEvent;
import com.quavalix.anxindoctor.view.ScheduleItemHolder;
import com.quavalix.anxindoctor.vo.ClinicSchedule;
import com.quavalix.anxindoctor.vo.ClinicSchedules;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置门诊时间
 */
public class ClinicSettingActivity extends NeedSaveActivity implements TitleBar.TitleBarListener {

    private View contentView;
    private CheckBox onDutyCheckBox;
    /**
     * Kept as 0 or 1 to match the server's isOnDuty field, and flipped on each check-box click
     * rather than read from the box.
     */
    private int onDuty = 0;
    private List<ClinicSchedule> schedules;
    private LinearLayout listLayout;
    /**
     * JSON snapshot of schedules taken at load. It stays empty until the first successful load,
     * and while it is empty updateSaveButton keeps the current flag.
     */
    private String originalJson;
    private int originalOnDuty;
    private List<ScheduleItemHolder> itemHolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_clinic_setting, R.color.white);
        initViews();
        // The loading indicator is dismissed by the request callback whether or not the request
        // succeeds; on failure the content view stays hidden.
        showDefaultLoading();
        initConfigDao();
    }

    private void initConfigDao() {
        ClinicScheduleRequest request = new ClinicScheduleRequest(this);
        request.execute(new ApiRequest.ResultCallback<ClinicSchedules>() {
            @Override
            public void onResult(Throwable e, ClinicSchedules data) {
                if (e == null) {
                    showSchedules(data);
                }
                dismissLoading();
            }
        });
    }

    private void isNotHomePage() {
        showLoadingById(R.string.saving);
        PostRequest request = new PostRequest(this, "https://api.example/home/appoint/setLightSchedule");
        Gson gson = new Gson();
        // Sends the full list as edited in place, not just the days that changed.
        request.addParam("timeList", gson.toJson(schedules));
        request.addParam("isOnDuty", onDuty);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String json) {
                dismissLoading();
                // On failure only the indicator is dismissed, and the screen stays open so the
                // save can be tried again.
                if (e == null) {
                    showToast3("门诊时间保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void showSchedules(ClinicSchedules data) {
        schedules = data.list;
        // onDuty and originalOnDuty start equal, so a fresh load has no unsaved change.
        onDuty = data.isOnDuty;
        originalOnDuty = data.isOnDuty;
        Gson gson = new Gson();
        originalJson = gson.toJson(schedules);
        onDutyCheckBox.setChecked(data.isOnDuty == 1);
        // Row i shows schedules.get(i), so the loaded list must hold at least seven entries.
        for (int i = 0; i < itemHolders.size(); i++) {
            ClinicSchedule schedule = schedules.get(i);
            itemHolders.get(i).weekNameTv.setText("星期" + schedule.getWeekName());
            itemHolders.get(i).amCheckBox.setChecked(schedule.getAmIsOn() == 1);
            itemHolders.get(i).pmCheckBox.setChecked(schedule.getPmIsOn() == 1);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        titleBar.setup("", "设置门诊时间", "保存", R.drawable.back_icon, 0, 0);
        onDutyCheckBox = (CheckBox) findView(R.id.check_bottom);
        titleBar.setTitleBarListener(this);
        // Save stays disabled until updateSaveButton finds a difference from the loaded state.
        titleBar.getRightView().setEnabled(false);
        contentView = findViewById(R.id.content_view);
        // Hidden until showSchedules has filled the rows.
        contentView.setVisibility(View.GONE);
        listLayout = (LinearLayout) findView(R.id.list_ll);
        onDutyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDuty = onDuty == 0 ? 1 : 0;
                updateSaveButton();
            }
        });
        addItemViews();
    }

    private void addItemViews() {
        ScheduleToggleListener listener = new ScheduleToggleListener();
        for (int i = 0; i < 7; i++) {
            View item = View.inflate(this, R.layout.item_clinic_setting_layout, null);
            ScheduleItemHolder holder = new ScheduleItemHolder(item);
            // morning check boxes get ids 1-7, afternoon ones 11-17
            holder.amCheckBox.setId(i + 1);
            holder.pmCheckBox.setId(i + 11);
            listLayout.addView(item);
            itemHolders.add(holder);
            holder.amCheckBox.setOnClickListener(listener);
            holder.pmCheckBox.setOnClickListener(listener);
        }
        // The last of the seven rows hides its divider.
        itemHolders.get(6).divider.setVisibility(View.GONE);
    }

    class ScheduleToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks made before the schedule has loaded are ignored.
            if (schedules != null) {
                int id = v.getId();
                // The view id encodes both row and half-day: id 13 is the afternoon box of row
                // index 2 (13 - 11), and id 3 is the morning box of the same row (3 - 1).
                if (id >= 11) {
                    schedules.get(id - 11).setPmIsOn(schedules.get(id - 11).getPmIsOn() == 0 ? 1 : 0);
                } else if (id <= 7) {
                    schedules.get(id - 1).setAmIsOn(schedules.get(id - 1).getAmIsOn() == 0 ? 1 : 0);
                }
                updateSaveButton();
            }
        }
    }

    /**
     * Any DataChangeEvent re-evaluates the save state on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeEvent(DataChangeEvent event) {
        updateSaveButton();
    }

    private void updateSaveButton() {
        if (!TextUtils.isEmpty(originalJson)) {
            Gson gson = new Gson();
            String json = gson.toJson(schedules);
            // Both the serialized list and the on-duty value must match the baseline for the
            // screen to count as unchanged. Toggling a box twice restores the original JSON and
            // clears the flag.
            if (originalJson.equals(json) && originalOnDuty == onDuty) {
                hasUnsavedChanges = false;
            } else {
                hasUnsavedChanges = true;
            }
        }
        titleBar.getRightView().setEnabled(hasUnsavedChanges);
    }

    private void submit() {
        isNotHomePage();
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                submit();
                break;
        }
    }
}
