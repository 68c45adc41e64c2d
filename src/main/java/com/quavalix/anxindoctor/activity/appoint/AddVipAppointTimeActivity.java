/*
 * Lets a doctor create or edit one weekly appointment slot: a weekday, a start and end time in
 * quarter-hour steps, and one saved address. readIntent decides between add and edit mode and
 * builds the working Schedule. initViews and restoreTimeSelection then set up the week boxes, the
 * four time wheels and the address list from that Schedule. Wheel, list and result callbacks write
 * into the same Schedule and call updateChangedState, which sets hasChanges and, in edit mode,
 * enables the save button. Saving checks the time order and address before sending; leaving with
 * unsaved changes asks for confirmation first.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.AddressListRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.SaveScheduleRequest;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.AddressAdapter;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.view.wheel.ArrayWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;
import com.quavalix.anxindoctor.vo.Address;
import com.quavalix.anxindoctor.vo.Schedule;
import com.quavalix.anxindoctor.widgets.UpdateDeleteDialog;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 医生添加预约时间
 */
public class AddVipAppointTimeActivity extends BaseActivity implements TitleBar.TitleBarListener {


    /**
     * Request code for the address screen, used for both adding and modifying an address;
     * onActivityResult reloads the list when it returns.
     */
    private static final int REQUEST_ADDRESS = 0x63;
    private XListView addressListView;
    private CheckBox week1Box;
    private CheckBox week2Box;
    private CheckBox week3Box;
    private CheckBox week4Box;
    private CheckBox week5Box;
    private CheckBox week6Box;
    private CheckBox week7Box;
    private AddressAdapter addressAdapter;
    /**
     * Working copy of the slot being edited; every wheel, list and delete callback writes into it,
     * and it is what gets validated and submitted.
     */
    private Schedule schedule;
    /**
     * Label text of the chosen weekday box; it is matched against box labels and sent with the
     * save request.
     */
    private String selectedWeek;
    private WheelView startHourWheel;
    private WheelView endHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endMinuteWheel;
    private View emptyView;
    private ScrollView scrollView;
    private TextView titleView;

    /**
     * Tracks whether emptyView is attached as the list footer; starts true because initViews
     * attaches it once.
     */
    private boolean footerShown = true;
    private List<CheckBox> weekBoxes;
    private View wheelContainer;
    /**
     * Unchanged schedule passed in edit mode; updateChangedState compares the working copy against
     * it.
     */
    private Schedule originalSchedule;
    private boolean isEdit = false;
    /**
     * Minute labels by wheel index: item 0 is "00", 1 is "15", 2 is "30" and 3 is "45".
     */
    private List<String> minuteValues;
    /**
     * Set by updateChangedState; finishWithAnimation reads it to decide whether to ask before
     * leaving.
     */
    private boolean hasChanges = false;
    private TextView addAddressTv;

    /**
     * Makes the seven boxes act as a single choice: all are cleared first, then the clicked one is
     * checked. Its label is kept and shown in the title.
     */
    private View.OnClickListener weekClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isNotHomePage();
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
                selectedWeek = ((TextView) v).getText().toString();
                titleView.setText(getString(R.string.week_hint_title, selectedWeek));
            }
        }
    };

    /**
     * Unchecks every weekday box; the click listener calls it before checking the clicked box.
     */
    private void isNotHomePage() {
        for (CheckBox box : weekBoxes) {
            box.setChecked(false);
        }
    }

    /**
     * Checks the box whose label equals selectedWeek. In edit mode every other box is also
     * disabled, so the weekday of an existing slot cannot change. An empty or null label leaves
     * all boxes untouched.
     */
    private void showLoadingDialog(String selectedWeek) {
        if (!TextUtils.isEmpty(selectedWeek)) {
            for (CheckBox box : weekBoxes) {
                String week = box.getText().toString();
                if (week.equals(selectedWeek)) {
                    box.setChecked(true);
                } else {
                    if (isEdit) {
                        box.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent sets isEdit and schedule before initViews uses them, initViews
        // creates the wheels and minuteValues that restoreTimeSelection needs, and listeners are
        // bound only afterwards, so positioning the wheels during restore fires no change listener
        // and leaves schedule and hasChanges as readIntent left them.
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_vip_appoint_time_head, R.color.white);
        readIntent();
        initViews();
        restoreTimeSelection();
        bindListeners();
        loadAddresses();
    }

    /**
     * Positions the wheels and the title from the slot being edited, or from defaults when adding.
     */
    private void restoreTimeSelection() {
        int startHour, startMinute, endHour, endMinute;
        if (isEdit) {
            if (originalSchedule != null) {
                String start = originalSchedule.getStartTime();
                String end = originalSchedule.getEndTime();

                // Times are "HH:MM"; e.g. "14:30" gives hour item 14 and minute item 2, the index
                // of "30" in minuteValues. A value without exactly one colon puts the wheels at 0.
                String[] startTime = start.split(":");
                String[] endTime = end.split(":");
                if (startTime.length == 2) {
                    startHour = Integer.parseInt(startTime[0]);
                    startMinute = minuteValues.indexOf(startTime[1]);
                    if (endTime.length == 2) {
                        endHour = Integer.parseInt(endTime[0]);
                        endMinute = minuteValues.indexOf(endTime[1]);
                    } else {
                        endHour = 0;
                        endMinute = 0;
                    }
                } else {
                    startHour = startMinute = endHour = endMinute = 0;
                }
            } else {
                startHour = startMinute = endHour = endMinute = 0;
            }
        } else {
            // Add mode defaults to the first weekday label, 08:00 to 09:00. The same times are
            // written into schedule here because no wheel listener is bound yet to do it.
            startHour = 8;
            startMinute = 0;
            endHour = 9;
            endMinute = 0;
            selectedWeek = "一";
            schedule.setStartTime("08:00");
            schedule.setEndTime("09:00");
        }
        // Runs in both modes, so the title and week box reflect selectedWeek, whether it came from
        // the intent or the default.
        titleView.setText(this.getString(R.string.week_hint_title, selectedWeek));
        showLoadingDialog(selectedWeek);

        startHourWheel.setCurrentItem(startHour);
        startMinuteWheel.setCurrentItem(startMinute);
        endHourWheel.setCurrentItem(endHour);
        endMinuteWheel.setCurrentItem(endMinute);
    }

    private void readIntent() {
        // In edit mode the caller must supply the weekday label as "name" and the slot as a
        // serializable "schedule" extra.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            selectedWeek = getIntent().getStringExtra("name");
            originalSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
            if (originalSchedule != null) {
                // The end of day is stored as "24:00" but shown on the wheel as hour 0. The
                // working copy keeps the stored "24:00" so it validates and compares like the original.
                schedule = new Schedule(originalSchedule.getScheduleId(), originalSchedule.getAddressId(),
                        originalSchedule.getStartTime(), originalSchedule.getEndTime());
            }
        } else {
            // A new slot starts empty; restoreTimeSelection fills in its default times.
            schedule = new Schedule();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS) {
            // When the returned "isEdit" extra is false, the returned addressId is selected for
            // this slot and the change state refreshed. When it is true or absent, only the list
            // reloads.
            boolean isAdd = data.getBooleanExtra("isEdit", true);
            if (!isAdd) {
                String addressId = data.getStringExtra("addressId");
                schedule.setAddressId(addressId);
                updateChangedState();
            }
            loadAddresses();
        }
    }

    /**
     * 判断时间是否符合要求
     *
     * @return
     */
    public boolean initConfigDao() {
        // Compares the zero-padded "HH:MM" strings as text, which orders them like times: "08:00"
        // < "09:00" passes, and an end of "24:00" sorts after any start such as "23:45". Equal or
        // reversed times fail.
        boolean callBack = true;
        if (schedule.getStartTime().compareTo(schedule.getEndTime()) < 0) {
            callBack = true;
        } else {
            callBack = false;
        }
        return callBack;
    }

    /**
     * 加载地址
     */
    private void loadAddresses() {
        new AddressListRequest(this).execute(new ApiRequest.ResultCallback<List<Address>>() {
            @Override
            public void onResult(Throwable exp, List<Address> addresses) {
                // On failure the list keeps its previous contents, a message is shown and the
                // scroll view is made visible.
                if (exp == null) {
                    showAddresses(addresses);
                } else {
                    showToast("加载地址失败");
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 更新修改状态
     */
    private void updateChangedState() {
        // Reset first so the result depends only on the current comparison, not on earlier calls.
        hasChanges = false;
        if (isEdit) {
            // Edit mode counts a change when the address, start or end differs from the original.
            // The save button is enabled on any edit-mode call, whether or not a difference is
            // found.
            if (!originalSchedule.getAddressId().equals(schedule.getAddressId())
                    || !originalSchedule.getStartTime().equals(schedule.getStartTime())
                    || !originalSchedule.getEndTime().equals(schedule.getEndTime()))
                hasChanges = true;
            titleBar.getRightLayout().setEnabled(true);
        } else {
            // Add mode counts as changed once an address has been picked.
            if (!TextUtils.isEmpty(schedule.getAddressId()))
                hasChanges = true;
        }
    }

    private void bindListeners() {
        titleBar.setTitleBarListener(this);
        addAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count above 2 means three addresses already exist, the stated maximum, so the
                // user is told to delete one instead of opening the address screen.
                if (addressAdapter.getCount() > 2) {
                    DialogUtils.dialogEnter(selfRef, "温馨提示", "可同时保留最多三个地址，若要添加，请先删除一个", null, "知道了");
                } else {
                    startActivityByClassForResult(AddAppointTimeAddressActivity.class, REQUEST_ADDRESS);
                }
            }
        });
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single checked address: all marks are cleared before the tapped one is
                // marked and stored in the schedule.
                addressAdapter.clearChecked();
                // The adapter is indexed one below the position the list passes in, here and in
                // the long-click handler.
                Address address = addressAdapter.getItem(position - 1);
                address.checked = true;
                schedule.setAddressId(address.getAddressId());
                addressAdapter.notifyDataSetChanged();
                updateChangedState();
            }
        });
        addressListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Address address = addressAdapter.getItem(position - 1);
                if (address != null) {
                    final UpdateDeleteDialog actionDialog = new UpdateDeleteDialog(selfRef);
                    actionDialog.show();
                    actionDialog.setButtonTexts(getString(R.string.del_group), getString(R.string.modify));
                    actionDialog.setClickListeners(new UpdateDeleteDialog.DialogClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.change_tv_1:// 删除
                                    // An address with isUse equal to 1 is still used by a time
                                    // slot, so deletion is refused with a notice and no request is
                                    // sent.
                                    if (address.getIsUse() == 1) {
                                        DialogUtils.dialogEnter(selfRef, "温馨提示", "已有时间段占用该地址，暂时无法删除", null, "知道了");
                                    } else {
                                        deleteAddress(address);
                                    }
                                    break;
                                case R.id.change_tv_2:// 修改
                                    // Opens the address screen with this address and "isEdit"
                                    // true; on return onActivityResult only reloads the list and
                                    // keeps the current selection.
                                    Intent intent = new Intent();
                                    intent.putExtra("address", address);
                                    intent.putExtra("isEdit", true);
                                    intent.setClass(getApplicationContext(), AddAppointTimeAddressActivity.class);
                                    startActivityForResultWithAnim(intent, REQUEST_ADDRESS);
                                    break;
                            }
                            // The action dialog closes after either button, including when
                            // deletion is refused.
                            actionDialog.dismiss();
                        }

                    });
                }
                // Returning true consumes the long press, so the normal item click that would
                // select the address does not follow.
                return true;
            }
        });
        // The start wheels recompute the start time through updateStartTime and the end wheels the
        // end time through updateEndTime.
        startHourWheel.addChangedListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateStartTime();
            }
        });
        startMinuteWheel.addChangedListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateStartTime();
            }
        });
        endHourWheel.addChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateEndTime();
            }
        });
        endMinuteWheel.addChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateEndTime();
            }
        });
    }

    /**
     * Rebuilds the end time from the end wheels. In edit mode it also moves the start wheels to a
     * quarter hour before the end, then rebuilds the start time from the start wheels.
     */
    private void updateEndTime() {
        String endMinute = minuteValues.get(0);
        // Falls back to "00" if the wheel reports an item beyond the four minute labels.
        if (endMinuteWheel.getCurrentItem() < minuteValues.size()) {
            endMinute = minuteValues.get(endMinuteWheel.getCurrentItem());
        }
        int endHour = endHourWheel.getCurrentItem();
        // Pads single-digit hours: 8 becomes "08" and 15 stays "15", so the strings compare
        // correctly in initConfigDao.
        String endTime = (endHour < 10 ? ("0" + endHour) : endHour) + ":" + endMinute;
        schedule.setEndTime(endTime);
        // Hour 0 with minute "00" on the end wheels means end of day and is stored as "24:00",
        // keeping it after every start time in the text comparison.
        if ("00:00".equals(schedule.getEndTime())) {
            schedule.setEndTime("24:00");
        }
        if (isEdit) {
            // Example: end 10:00 has minute item 0, so start becomes minute item 3 of hour 9, i.e.
            // 09:45. End 10:30 (item 2) gives start item 1 of hour 10, i.e. 10:15.
            if (endMinute.equals(minuteValues.get(0))) {
                startMinuteWheel.setCurrentItem(3);
                startHourWheel.setCurrentItem(endHourWheel.getCurrentItem() - 1);
            } else {
                startMinuteWheel.setCurrentItem(endMinuteWheel.getCurrentItem() - 1);
                startHourWheel.setCurrentItem(endHourWheel.getCurrentItem());
            }
        }
        // Read after the edit-mode adjustment, so schedule receives the moved start wheels' time.
        int startHour = startHourWheel.getCurrentItem();// 开始
        String startTime = (startHour < 10 ? ("0" + startHour) : startHour) + ":"
                + minuteValues.get(startMinuteWheel.getCurrentItem());
        schedule.setStartTime(startTime);
        updateChangedState();
    }

    /**
     * 修改开始时间
     */
    private void updateStartTime() {
        // Mirror of updateEndTime: rebuilds the start time and, in edit mode, moves the end wheels
        // a quarter hour after the start before rebuilding the end time.
        String startMinute = minuteValues.get(0);
        if (startMinuteWheel.getCurrentItem() < minuteValues.size()) {
            startMinute = minuteValues.get(startMinuteWheel.getCurrentItem());
        }
        int startHour = startHourWheel.getCurrentItem();
        String startTime = (startHour < 10 ? ("0" + startHour) : startHour) + ":" + startMinute;
        schedule.setStartTime(startTime);

        if (isEdit) {
            // Example: start 09:45 has minute "45", so end becomes minute item 0 of hour 10, i.e.
            // 10:00. Start 09:15 (item 1) gives end item 2 of hour 9, i.e. 09:30.
            if (startMinute.equals(minuteValues.get(3))) {
                endMinuteWheel.setCurrentItem(0);
                endHourWheel.setCurrentItem(startHourWheel.getCurrentItem() + 1);
            } else {
                endMinuteWheel.setCurrentItem(startMinuteWheel.getCurrentItem() + 1);
                endHourWheel.setCurrentItem(startHourWheel.getCurrentItem());
            }
        }

        int endHour = endHourWheel.getCurrentItem();// 结束时间
        String endTime = (endHour < 10 ? ("0" + endHour) : endHour) + ":"
                + minuteValues.get(endMinuteWheel.getCurrentItem());
        schedule.setEndTime(endTime);
        // As in updateEndTime, an end of "00:00" is stored as "24:00" so it sorts after any start
        // time.
        if ("00:00".equals(schedule.getEndTime())) {
            schedule.setEndTime("24:00");
        }
        updateChangedState();
        Logger.error(simpleName, "newSchedule:" + schedule.toString());
    }

    /**
     * 删除该地址
     *
     * @param address
     */
    private void deleteAddress(final Address address) {
        PostRequest request = new PostRequest(this, "https://mobile.example/home/appoint/delAddress");
        request.addParam("addressId", address.getAddressId());
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable exp, String msg) {
                // On success the slot loses its address if that address was the one deleted, so
                // saving asks for a new one. The list is then reloaded. A failed request leaves
                // everything as it was, with no message.
                if (exp == null) {
                    showToast("删除地址成功");
                    if (address.getAddressId().equals(schedule.getAddressId())) {
                        schedule.setAddressId("");
                    }
                    loadAddresses();
                }
            }
        });

    }

    private void initViews() {
        weekBoxes = new ArrayList<>();
        // The title reads as modify or add depending on isEdit, which readIntent must already have
        // set.
        titleBar.setHeader("", isEdit ? "修改预约时间" : "添加预约时间", "保存", R.drawable.back_icon, 0, 0);
        titleView = (TextView) findView(R.id.title_tv);
        addressListView = (XListView) findView(R.id.list_lv);
        addressListView.setPullLoadEnable(false);
        addressListView.setPullRefreshEnable(false);
        addressAdapter = new AddressAdapter(this);
        addressListView.setAdapter(addressAdapter);

        // Empty-state view attached as a footer, so it shows below the list. setFooterVisible
        // later adds or removes it as the list contents change.
        emptyView = View.inflate(this, R.layout.address_emptylayout, null);
        EmptyView emptyViewHelper = new EmptyView(emptyView, this);
        emptyViewHelper.setEmptyText("暂未添加地址");
        emptyViewHelper.setEmptyVisible(true);
        addAddressTv = (TextView) findView(R.id.add_address_tv);

        addressListView.addFooterView(emptyView, null, false);
        scrollView = (ScrollView) findView(R.id.scrollView);
        // Kept hidden until the first successful address load reveals it, or until a failed load
        // shows it anyway.
        scrollView.setVisibility(View.GONE);
        wheelContainer = findViewById(R.id.wheel_view_ll);
        week1Box = (CheckBox) findViewById(R.id.week1_rb);
        week2Box = (CheckBox) findViewById(R.id.week2_rb);
        week3Box = (CheckBox) findViewById(R.id.week3_rb);
        week4Box = (CheckBox) findViewById(R.id.week4_rb);
        week5Box = (CheckBox) findViewById(R.id.week5_rb);
        week6Box = (CheckBox) findViewById(R.id.week6_rb);
        week7Box = (CheckBox) findViewById(R.id.week7_rb);
        weekBoxes.add(week1Box);
        weekBoxes.add(week2Box);
        weekBoxes.add(week3Box);
        weekBoxes.add(week4Box);
        weekBoxes.add(week5Box);
        weekBoxes.add(week6Box);
        weekBoxes.add(week7Box);

        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        // Minute wheels offer only quarter hours, so every time built from the wheels ends in 00,
        // 15, 30 or 45.
        minuteValues = Arrays.asList("00", "15", "30", "45");
        startHourWheel = (WheelView) findViewById(R.id.start_hour);
        // Hour wheels show 0 to 23 zero-padded, and the item index equals the hour. The initial
        // items set here are replaced by restoreTimeSelection.
        startHourWheel.setAdapter(new NumericWheelAdapter(selfRef, 0, 23, "%02d"));
        startHourWheel.setCyclic(true);
        startHourWheel.setCurrentItem(19);

        endHourWheel = (WheelView) findViewById(R.id.end_hour);
        endHourWheel.setAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
        endHourWheel.setCyclic(true);
        endHourWheel.setCurrentItem(20);

        startMinuteWheel = (WheelView) findViewById(R.id.start_mins);
        startMinuteWheel.setAdapter(new ArrayWheelAdapter<>(selfRef, minuteValues));
        startMinuteWheel.setCyclic(true);
        startMinuteWheel.setCurrentItem(0);

        endMinuteWheel = (WheelView) findViewById(R.id.end_mins);
        endMinuteWheel.setAdapter(new ArrayWheelAdapter<>(selfRef, minuteValues));
        endMinuteWheel.setCyclic(true);
        endMinuteWheel.setCurrentItem(0);

        week1Box.setOnClickListener(weekClickListener);
        week2Box.setOnClickListener(weekClickListener);
        week3Box.setOnClickListener(weekClickListener);
        week4Box.setOnClickListener(weekClickListener);
        week5Box.setOnClickListener(weekClickListener);
        week6Box.setOnClickListener(weekClickListener);
        week7Box.setOnClickListener(weekClickListener);

        setupWheel(startHourWheel);
        setupWheel(startMinuteWheel);
        setupWheel(endHourWheel);
        setupWheel(endMinuteWheel);
        // In edit mode the save button starts disabled and is enabled by the first
        // updateChangedState call.
        titleBar.getRightLayout().setEnabled(isEdit ? false : true);
    }

    /**
     * Adds or removes the empty-state footer only when the requested state differs from
     * footerShown, so the footer is never attached twice or removed when absent.
     */
    private void setFooterVisible(boolean v) {
        if (v) {
            if (!footerShown) {
                addressListView.addFooterView(emptyView, null, false);
                footerShown = true;
            }
        } else {
            if (footerShown) {
                addressListView.removeFooterView(emptyView);
                footerShown = false;
            }
        }
    }

    /**
     * Gives each wheel the same text size, three visible rows and a highlighted centre item.
     */
    private void setupWheel(WheelView wheelView) {
        WheelStyle style = new WheelStyle();
        style.textSize = 16;
        wheelView.getAdapter().setStyle(style);
        wheelView.setVisibleItems(3);
        wheelView.setCenterSelectDrawable(getResources().getDrawable(R.drawable.yellow_round));
        // While a finger is on a wheel, the scroll view is told not to intercept, so vertical
        // drags turn the wheel instead of scrolling the page. ACTION_UP releases it. Returning
        // false lets the wheel still handle the event.
        wheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    private void showAddresses(List<Address> models) {
        // Re-marks the address matching the schedule's addressId, so the selection survives each
        // reload, e.g. after adding or deleting an address.
        for (Address address : models) {
            if (address.getAddressId().equals(schedule.getAddressId())) {
                address.checked = true;
            }
        }
        addressAdapter.setData(models);
        // The empty-state footer shows only when the loaded list has no addresses.
        setFooterVisible(addressAdapter.getCount() == 0);
        addressListView.stopRefresh();
        // The scroll view is positioned and made visible 200 ms after the data is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(10, 10);
                scrollView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        // Only the right title-bar action (save) is handled here; the RIGHT case falls through to
        // default, which does nothing more.
        switch (action) {
            case RIGHT: {
                // Validate.
                validateAndSave();
            }
            default:
                break;
        }
    }

    /**
     * 检查时间
     */
    private void validateAndSave() {
        // Checks run in order: time order first, then address. The request is sent only when both
        // pass.
        if (!initConfigDao()) {
            showToast(getString(R.string.input_time_err1));
        } else if (TextUtils.isEmpty(schedule.getAddressId())) {
            showToast("请选择地址");
        } else {
            submitSchedule();
        }
    }

    /**
     * 提交数据
     */
    private void submitSchedule() {
        // The loading indicator is dismissed on every result. On failure the screen stays open
        // with the user's input intact.
        showLoadingById(R.string.saving);
        new SaveScheduleRequest(this, isEdit, schedule, selectedWeek).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable exp, String msg) {
                dismissLoading();
                if (exp == null) {
                    // RESULT_OK lets the calling screen know a slot was added or changed before
                    // this one closes.
                    setResult(RESULT_OK);
                    if (isEdit) {
                        showToast("修改成功");
                    } else {
                        showToast("添加成功");
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void finishWithAnimation() {
        // With unsaved changes the user must confirm. Only a BUTTON_NEUTRAL answer closes the
        // screen, any other leaves it open. Without changes the base class closes it normally.
        if (hasChanges) {
            DialogUtils.dialogEnterCancel(this, "提醒", "您的设置尚未保存，是否返回？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEUTRAL:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }, "确认", "取消");
        } else {
            super.finishWithAnimation();
        }
    }
}
