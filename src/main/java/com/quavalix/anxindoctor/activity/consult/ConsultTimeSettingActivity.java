/*
 * Loads the doctor's weekly online consult time slots from the server and shows them in an
 * expandable list grouped by weekday. Seven ScheduleDay buckets collect the slots, and only days
 * that have slots are shown. Every server reply goes through fillSchedule, which clears and
 * rebuilds dayList from scratch. Tapping a slot makes the adapter post a message to handler, which
 * records the slot and opens a delete/edit popup. Adding and editing go through
 * ConsultTimeDialogFragment and then SaveConsultTimeTask. hasData is handed back to the caller
 * when the activity finishes.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.DeleteConsultTimeTask;
import com.quavalix.anxindoctor.api.request.InterrogateListLoader;
import com.quavalix.anxindoctor.api.request.SaveConsultTimeTask;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.ConsultTimeAdapter;
import com.quavalix.anxindoctor.event.NoDataEvent;
import com.quavalix.anxindoctor.db.entity.Interrogate;
import com.quavalix.anxindoctor.db.helper.InterrogateDaoHelper;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.popup.ConsultSetTimePopup;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.ScheduleDay;
import com.quavalix.anxindoctor.vo.ScheduleDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultTimeSettingActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private ExpandableListView listView;
    private List<ScheduleDay> dayList;
    private ConsultTimeAdapter dayAdapter;
    private TextView emptyText;
    private TextView addButton;
    private ScheduleDay monday;
    private ScheduleDay tuesday;
    private ScheduleDay wednesday;
    private ScheduleDay thursday;
    private ScheduleDay friday;
    private ScheduleDay saturday;
    private ScheduleDay sunday;
    private EmptyView emptyViewHelper;
    private ConsultSetTimePopup popup;
    private View topView;
    private ScheduleDetail selectedDetail;
    private String selectedWeekName;
    private ConsultTimeDialogFragment timeDialog;
    /**
     * Set by loadConsultTimes, fillSchedule and setEmptyState; finish() returns it to the caller
     * as the "isHasData" extra.
     */
    private boolean hasData = false;// 是否创建过在线咨询时间
    // Shows the delete/edit popup for the time slot at (arg1 group, arg2 child)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new popup is built for each tap, and optionClickListener dismisses whichever one
            // is current.
            popup = new ConsultSetTimePopup();
            // selectedDetail and selectedWeekName are kept here so that deleteConsultTime and
            // editConsultTime, run later from the popup, know which slot was tapped; msg.obj is
            // the view the popup anchors to.
            selectedDetail = dayAdapter.getDetail(msg.arg1, msg.arg2);
            selectedWeekName = dayAdapter.getGroup(msg.arg1).getWeekName();
            popup.show(activityHost.getActivity(), (View) msg.obj, topView, optionClickListener);
        }
    };
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each option view carries its action as a tag whose text parses to an int; any value
            // other than 1 or 2 only dismisses the popup, and a non-numeric tag throws
            // NumberFormatException.
            switch (Integer.parseInt(v.getTag().toString())) {
                case 1: // delete
                    deleteConsultTime();
                    break;
                case 2: // edit
                    editConsultTime();
                    break;
            }
            // Delete and edit only start a request or open a dialog, so the popup can close at
            // once.
            popup.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_consult_time_setting, R.color.white);
        initViews();
        bindAddButton();
        // Must run before loadConsultTimes, because clearWeekTimes and fillSchedule use the seven
        // day objects it creates.
        isNotHomePage();
        // The loading indicator is dismissed in the loadConsultTimes callback, whether the load
        // succeeds or fails.
        showLoadingById(R.string.load_now);
        loadConsultTimes();
    }

    /**
     * Uses the timeDialog opened by bindAddButton; at least one weekday and a valid time range are
     * required before anything is sent.
     */
    public void submitNewTime() {
        List<String> weeks = timeDialog.getSelectedWeekdays();
        if (weeks.size() > 0) {
            if (!timeDialog.isTimeRangeValid()) {
                showToast(getString(R.string.input_time_err));
                return;
            }
            // Joins the weekdays with commas, e.g. ["一","三"] builds "一,三," and deleteCharAt then
            // drops the trailing comma to give "一,三"; weeks is known to be non-empty here, so
            // there is always a comma to drop.
            StringBuilder builder = new StringBuilder();
            for (String item : weeks) {
                builder.append(item).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            final String st = timeDialog.getStartTime();
            final String et = timeDialog.getEndTime();
            showLoadingById(R.string.wait_time);
            SaveConsultTimeTask saveConsultTimeTask = new SaveConsultTimeTask(this, builder.toString(), st, et);
            saveConsultTimeTask.execute(new ApiRequest.ResultCallback<List<Interrogate>>() {
                @Override
                public void onResult(Throwable error, List<Interrogate> result) {
                    dismissLoading();
                    // On success the returned list replaces the whole schedule; on failure the
                    // empty view appears only if nothing was loaded before, so an existing list
                    // stays visible.
                    if (error == null) {
                        fillSchedule(result);
                    } else if (!hasData) {
                        emptyViewHelper.showEmpty(true);
                    }
                }
            });
            // The dialog closes as soon as the request starts, without waiting for its result.
            timeDialog.dismiss();
        } else {
            showToast(getString(R.string.select_week_hint));
        }
    }

    private void initViews() {
        emptyViewHelper = new EmptyView(this);
        topView = findView(R.id.view_top);
        titleBar.setHeader("", getString(R.string.daily), "", R.drawable.back_icon, 0, R.drawable.add_bank_card_icon);
        titleBar.setTitleBarListener(this);
        listView = (ExpandableListView) findViewById(R.id.listview);
        emptyViewHelper.setDataView(listView);
        emptyViewHelper.setEmptyText("暂未添加在线咨询时间");
        emptyViewHelper.setEmptyIcon(R.drawable.consult_empty);

        // Used only by setEmptyState, separately from emptyViewHelper.
        emptyText = (TextView) findViewById(R.id.emptyVIew);
        addButton = (TextView) findView(R.id.add_consult_time_tv);
        dayList = new ArrayList<ScheduleDay>();
        // The adapter gets dayList and the handler; refreshDayList edits dayList in place and then
        // calls notifyDataSetChanged.
        dayAdapter = new ConsultTimeAdapter(this, dayList, handler);
        listView.setAdapter(dayAdapter);

    }

    private void bindAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog replaces timeDialog on every click, and submitNewTime reads from
                // that latest instance.
                timeDialog = ConsultTimeDialogFragment.newInstance();
                timeDialog.show(getSupportFragmentManager(), ConsultTimeDialogFragment.TAG);
                timeDialog.setAddClickListener(new ConsultTimeDialogFragment.OnAddClickListener() {
                    @Override
                    public void onAddClick(View view) {
                        submitNewTime();
                    }
                });
            }
        });
    }

    /**
     * Creates the seven buckets and labels them with the same weekday characters that fillSchedule
     * matches against.
     */
    public void isNotHomePage() {
        monday = new ScheduleDay();
        tuesday = new ScheduleDay();
        wednesday = new ScheduleDay();
        thursday = new ScheduleDay();
        friday = new ScheduleDay();
        saturday = new ScheduleDay();
        sunday = new ScheduleDay();
        monday.setWeekName("一");
        tuesday.setWeekName("二");
        wednesday.setWeekName("三");
        thursday.setWeekName("四");
        friday.setWeekName("五");
        saturday.setWeekName("六");
        sunday.setWeekName("日");
    }

    /**
     * Also used to refresh after a delete; an error, a null list or an empty list all set hasData
     * false and show the empty view.
     */
    private void loadConsultTimes() {
        InterrogateListLoader loader = new InterrogateListLoader(this);
        loader.execute(new ApiRequest.ResultCallback<List<Interrogate>>() {
            @Override
            public void onResult(Throwable error, List<Interrogate> result) {
                dismissLoading();
                if (error == null && result != null && result.size() > 0) {
                    fillSchedule(result);
                    hasData = true;
                } else {
                    hasData = false;
                    emptyViewHelper.showEmpty(true);
                }
            }
        });
    }

    /**
     * Needs a tapped slot with a non-empty _id; on success the local database row is deleted and
     * the list is reloaded from the server, on failure only the loading indicator closes.
     */
    public void deleteConsultTime() {
        if (selectedDetail != null && !TextUtils.isEmpty(selectedDetail.get_id())) {
            showLoadingById(R.string.wait_time);
            DeleteConsultTimeTask deleteConsultTimeTask = new DeleteConsultTimeTask(this, selectedDetail.get_id());
            deleteConsultTimeTask.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable e, String str) {
                    dismissLoading();
                    if (e == null) {
                        InterrogateDaoHelper daoHelper = new InterrogateDaoHelper();
                        daoHelper.deleteData(selectedDetail.get_id());
                        loadConsultTimes();
                    }
                }
            });
        }
    }

    /**
     * Empties both dayList and every day's slots, so a rebuild does not append duplicates.
     */
    private void clearWeekTimes() {
        dayList.clear();
        monday.getTimes().clear();
        tuesday.getTimes().clear();
        wednesday.getTimes().clear();
        thursday.getTimes().clear();
        friday.getTimes().clear();
        saturday.getTimes().clear();
        sunday.getTimes().clear();
    }

    /**
     * An Interrogate listing n weekdays yields n ScheduleDetail entries that share its _id; e.g.
     * weekdays ["一","五"] with st/et 09:00/11:00 puts one entry under Monday and one under Friday.
     * Entries with a null weekday array are skipped, and weekday strings outside the seven labels
     * are dropped.
     */
    private void fillSchedule(List<Interrogate> result) {
        if (result != null) {
            clearWeekTimes();
            for (Interrogate interrogate : result) {
                if (interrogate.getWeekday() != null) {
                    for (String weekday : interrogate.getWeekday()) {
                        ScheduleDetail detail = new ScheduleDetail(interrogate.getSt(), interrogate.getEt());
                        detail.set_id(interrogate.get_id());
                        switch (weekday) {
                            case "一":
                                monday.getTimes().add(detail);
                                break;
                            case "二":
                                tuesday.getTimes().add(detail);
                                break;
                            case "三":
                                wednesday.getTimes().add(detail);
                                break;
                            case "四":
                                thursday.getTimes().add(detail);
                                break;
                            case "五":
                                friday.getTimes().add(detail);
                                break;
                            case "六":
                                saturday.getTimes().add(detail);
                                break;
                            case "日":
                                sunday.getTimes().add(detail);
                                break;
                        }
                    }
                }
            }
            refreshDayList();
            hasData = true;
            emptyViewHelper.showEmpty(false);
        } else {
            emptyViewHelper.showEmpty(true);
        }
    }

    /**
     * Adds days in Monday-to-Sunday order and only those with slots; dayList must already be
     * cleared, which fillSchedule does through clearWeekTimes, or days would appear twice.
     */
    private void refreshDayList() {
        if (monday.getTimes().size() > 0) {
            dayList.add(monday);
        }
        if (tuesday.getTimes().size() > 0) {
            dayList.add(tuesday);
        }
        if (wednesday.getTimes().size() > 0) {
            dayList.add(wednesday);
        }
        if (thursday.getTimes().size() > 0) {
            dayList.add(thursday);
        }
        if (friday.getTimes().size() > 0) {
            dayList.add(friday);
        }
        if (saturday.getTimes().size() > 0) {
            dayList.add(saturday);
        }
        if (sunday.getTimes().size() > 0) {
            dayList.add(sunday);
        }
        dayAdapter.notifyDataSetChanged();
        // Expands every group so all slots are visible without tapping a day.
        AppUtils.expandAllGroups(listView);
        emptyViewHelper.showEmpty(false);
    }


    @Override
    public void finish() {
        // The result is always RESULT_OK; only the extra tells the caller whether any slot exists.
        Intent data = new Intent();
        data.putExtra("isHasData", hasData);
        this.setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * hasRequest overwrites hasData and controls the list's visibility, while isEmpty controls
     * emptyText on its own.
     */
    public void setEmptyState(boolean hasRequest, boolean isEmpty) {
        this.hasData = hasRequest;
        this.emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread, so the views can be changed directly; it marks the screen as
     * having no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDataEvent(NoDataEvent event) {
        setEmptyState(false, true);
    }

    /**
     * Same checks and comma joining as submitNewTime, but passes the edited slot's _id to
     * SaveConsultTimeTask and shows input_time_err1 for a bad range. A failed save leaves the
     * current list unchanged.
     */
    public void updateConsultTime(final Interrogate interrogate) {
        List<String> weeks = timeDialog.getSelectedWeekdays();
        if (weeks.size() > 0) {
            if (!timeDialog.isTimeRangeValid()) {
                showToast(getString(R.string.input_time_err1));
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (String item : weeks) {
                builder.append(item).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            final String st = timeDialog.getStartTime();
            final String et = timeDialog.getEndTime();
            showLoadingById(R.string.wait_time);
            SaveConsultTimeTask saveConsultTimeTask =
                    new SaveConsultTimeTask(this, builder.toString(), st, et, interrogate.get_id());
            saveConsultTimeTask.execute(new ApiRequest.ResultCallback<List<Interrogate>>() {
                @Override
                public void onResult(Throwable error, List<Interrogate> result) {
                    dismissLoading();
                    if (error == null) {
                        fillSchedule(result);
                    }
                }
            });
            timeDialog.dismiss();
        } else {
            showToast(R.string.select_week_hint);
        }
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        // Only the left (back) action is handled; other title bar actions are ignored.
        switch (action) {
            case LEFT:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is prefilled with every weekday under which the same _id appears, including the
     * tapped one.
     */
    public void editConsultTime() {
        // Requires a slot picked through handler; otherwise nothing opens.
        if (!TextUtils.isEmpty(selectedWeekName) && selectedDetail != null) {
            final Interrogate interrogate = new Interrogate();
            interrogate.set_id(selectedDetail.get_id());
            interrogate.setSt(selectedDetail.getSt());
            interrogate.setEt(selectedDetail.getEt());
            List<String> weekdays = new ArrayList<String>();
            // For each shown day, the inner break stops after the first match, so each weekday is
            // added at most once; e.g. an _id present under Monday and Friday gives ["一","五"].
            if (!TextUtils.isEmpty(selectedDetail.get_id())) {
                for (ScheduleDay day : dayList) {
                    for (ScheduleDetail detail : day.getTimes()) {
                        if (selectedDetail.get_id().equals(detail.get_id())) {
                            weekdays.add(day.getWeekName());
                            break;
                        }
                    }
                }
            }
            // Makes sure the tapped day is included even when the _id is empty and the search
            // above was skipped.
            if (!weekdays.contains(selectedWeekName)) {
                weekdays.add(selectedWeekName);
            }
            interrogate.setWeekday(weekdays.toArray(new String[weekdays.size()]));
            timeDialog = ConsultTimeDialogFragment.newInstance();
            // The slot is given to the dialog before show so it can be prefilled.
            timeDialog.setInterrogate(interrogate);
            timeDialog.show(getSupportFragmentManager(), ConsultTimeDialogFragment.TAG);
            timeDialog.setAddClickListener(new ConsultTimeDialogFragment.OnAddClickListener() {
                @Override
                public void onAddClick(View view) {
                    // The captured interrogate keeps this slot's _id even if another slot is
                    // tapped before saving.
                    updateConsultTime(interrogate);
                }
            });
        }
    }
}
