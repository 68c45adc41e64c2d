/*
 * Edits a doctor's weekly clinic schedule with seven day rows, each with a morning and an
 * afternoon toggle, plus an on-duty checkbox. onCreate builds the rows and then loads the schedule
 * asynchronously through bizSettingModule. initData fills the rows and records a JSON snapshot of
 * the list and the duty flag. Each toggle changes the shared schedules list and calls verify,
 * which compares the current state with the snapshot to set isNeedSave and enable submit. Saving
 * posts the list and flag, then on success posts a ClinicScheduleChangeEvent and finishes.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.NeedSaveActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event.ClinicScheduleChangeEvent;
import com.quavalix.anxindoctor.event.DataChangeEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.view.WeekCheckView;
import com.quavalix.anxindoctor.vo.ClinicSchedule;
import com.quavalix.anxindoctor.vo.ClinicSchedules;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bizSetting/view/clinicSetting")
public class ClinicSettingActivity extends NeedSaveActivity {
    @Autowired
    BizSettingModule bizSettingModule;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    private CheckBox check_bottom;
    /**
     * 1 when the bottom checkbox is checked and 0 otherwise; verify recomputes it from the
     * checkbox and it is sent as-is on save.
     */
    private int isOnDuty = 0;
    private View content_view;
    private LinearLayout list_ll;
    private int oldOnDuty;

    /**
     * JSON snapshot of the schedules as loaded; it stays null until a load succeeds, and until
     * then verify leaves isNeedSave as it was.
     */
    private String oldString;

    private List<ClinicSchedule> schedules;

    /**
     * Row i here shows entry i of schedules; initItem fills this list in day order.
     */
    private List<WeekCheckView> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.activity_clinic_setting);
        initView();
        initListener();
        // onSchedulesLoaded closes this bar whether or not the load failed.
        startProgressBar();
        getSchedules();
    }

    private void getSchedules() {
        bizSettingModule.getBizSetCmdService().getClinicSchedule((e, clinicSchedules) -> {
            onSchedulesLoaded(e, clinicSchedules);
        });
    }

    private void onSchedulesLoaded(Throwable e, ClinicSchedules clinicSchedules) {
        // On failure content_view stays GONE from initView, so no editable rows are shown.
        if (e == null) {
            initData(clinicSchedules);
        }
        closeProgressBar();
    }

    private void initData(ClinicSchedules clinicSchedules) {
        schedules = clinicSchedules.list;
        isOnDuty = clinicSchedules.isOnDuty;
        oldOnDuty = isOnDuty;
        Gson gson = new Gson();
        oldString = gson.toJson(schedules);
        check_bottom.setChecked(clinicSchedules.isOnDuty == 1);
        // Loops over the seven rows and reads schedules.get(i) for each, so the loaded list must
        // hold at least seven entries in the same day order.
        for (int i = 0; i < items.size(); i++) {
            ClinicSchedule clinicSchedule = schedules.get(i);
            items.get(i).weekNameText.setText("星期" + clinicSchedule.getWeekName());
            items.get(i).amCheckBox.setChecked(clinicSchedule.getAmIsOn() == 1);
            items.get(i).pmCheckBox.setChecked(clinicSchedule.getPmIsOn() == 1);
        }
        content_view.setVisibility(View.VISIBLE);
    }

    private void initItem() {
        ItemClickListener itemClickListener = new ItemClickListener();
        // Builds exactly seven rows, one per weekday, and shares one listener across all fourteen
        // toggle layouts.
        for (int i = 0; i < 7; i++) {
            View itemView = View.inflate(this, R.layout.item_clinic_setting_layout, null);
            WeekCheckView weekCheckView = new WeekCheckView(itemView);
            // morning rows get ids 1..7, afternoon rows 11..17
            weekCheckView.amLayout.setId(i + 1);
            // Example: for the second row (i = 1) morning gets id 2 and afternoon gets id 12; the
            // listener maps 2 - 1 and 12 - 11 back to index 1.
            weekCheckView.pmLayout.setId(i + 11);
            list_ll.addView(itemView);
            items.add(weekCheckView);
            weekCheckView.amLayout.setOnClickListener(itemClickListener);
            weekCheckView.pmLayout.setOnClickListener(itemClickListener);
        }
        // Hides the divider under the last of the seven rows.
        items.get(6).lineView.setVisibility(View.GONE);
    }

    private void initListener() {
        submit_btn.setOnClickListener(this::onSubmitClick);
    }

    private void initView() {
        titleBar.setBackTitle("设置门诊时间");
        // Submit stays disabled until verify finds a difference from the loaded snapshot.
        submit_btn.setEnabled(false);
        check_bottom = (CheckBox) findById(R.id.check_bottom);
        content_view = findViewById(R.id.content_view);
        content_view.setVisibility(View.GONE);
        list_ll = (LinearLayout) findById(R.id.list_ll);
        check_bottom.setOnClickListener(this::onCheckBottomClick);
        initItem();
    }

    private void onSubmitClick(View view) {
        setSchedules();
    }

    private void onCheckBottomClick(View view) {
        verify();
    }

    @Override
    public void doTitleAction(View v, TitleAction action) {
        switch (action) {
            case RIGHT:
                setSchedules();
                break;
        }
    }

    @OnClick(R.id.tv_check_bottom)
    void clickBottomTv() {
        // Tapping the label flips the checkbox in code, so verify has to be called here to pick up
        // the new duty flag.
        check_bottom.setChecked(!check_bottom.isChecked());
        verify();
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps before the schedule has loaded are ignored because there is no list to change
            // yet.
            if (schedules == null) {
                return;
            }
            int id = v.getId();
            CheckBox checkBox = null;
            if (v instanceof LinearLayout) {
                // Assumes the toggle's CheckBox is the first child of the tapped row layout.
                checkBox = (CheckBox) ((LinearLayout) v).getChildAt(0);
            }
            // Ids 11 to 17 are afternoon toggles and 1 to 7 are morning toggles; for example id 14
            // flips pmIsOn of schedules.get(3), and id 5 flips amIsOn of schedules.get(4).
            if (id >= 11) {
                ClinicSchedule schedule = schedules.get(id - 11);
                schedule.setPmIsOn(schedule.getPmIsOn() == 0 ? 1 : 0);
            } else if (id <= 7) {
                ClinicSchedule schedule = schedules.get(id - 1);
                schedule.setAmIsOn(schedule.getAmIsOn() == 0 ? 1 : 0);
            }
            if (checkBox != null) {
                // The model value is flipped first and then the visible box, so both change
                // together and stay in step.
                checkBox.setChecked(!checkBox.isChecked());
            }
            verify();
        }
    }

    private void setSchedules() {
        startProgressBar(R.string.saving);
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.appointSetLightSchedule);
        Gson gson = new Gson();
        // The list is sent as one JSON string under timeList, using the same Gson form that verify
        // compares.
        request.put("timeList", gson.toJson(schedules));
        request.put("isOnDuty", isOnDuty);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String response) {
                closeProgressBar();
                // On failure only the progress bar closes and the screen stays open with the edits
                // kept.
                if (e == null) {
                    toast("门诊时间保存成功");
                    bus.post(new ClinicScheduleChangeEvent());
                    finish();
                }
            }
        });
    }

    private void verify() {
        // Recomputes the duty flag from the checkbox before the comparison below.
        isOnDuty = check_bottom.isChecked() ? 1 : 0;
        if (!TextUtils.isEmpty(oldString)) {
            Gson gson = new Gson();
            // Whole-list JSON comparison means that turning a toggle on and back off gives a
            // string equal to the snapshot, so submit is disabled again.
            if (oldString.equals(gson.toJson(schedules)) && oldOnDuty == isOnDuty) {
                isNeedSave = false;
            } else {
                isNeedSave = true;
            }
        }
        submit_btn.setEnabled(isNeedSave);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeEvent(DataChangeEvent event) {
        verify();
    }

}
