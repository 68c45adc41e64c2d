/*
 * Shows a month of income grouped by day in an expandable list, with a month total, a month picker
 * and a description dialog behind the title bar's right button. onCreate first shows any cached
 * data for the current month, then requests the month from the server. Each result goes through
 * showMonthData, which drops invalid entries and empty days before filling the adapter and the
 * total. Tapping a child opens IncomeListDetailActivity for that entry, and on return the entry's
 * mt is set to the current time. The description text is stored in preferences and refreshed from
 * the server each time it is asked for.
 */
package com.quavalix.anxindoctor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.IncomeMonthCmd;
import com.quavalix.anxindoctor.api.cmd.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.IncomeDayAdapter;
import com.quavalix.anxindoctor.dialog.DatePickerDialog;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.IncomeOfDay;
import com.quavalix.anxindoctor.vo.IncomeOfMonth;
import com.quavalix.anxindoctor.vo.IncomeTotalDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class IncomeListMainActivity extends BaseActivity implements TitleBar.TitleBarListener {

    /**
     * These are entry type codes: filterEmptyDays keeps only types 1 to 7, and
     * IncomeListDetailActivity compares its type with TYPE_4.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_7 = 7;


    private ExpandableListView listView;
    private IncomeDayAdapter incomeAdapter;
    private List<IncomeOfDay> dayList;
    private Date startDate;
    private TextView dateView;
    private int year;
    private int month;
    private long currentMonthKey;
    private TextView totalMoneyView;
    private BizUpdateTimeDaoHelper cacheHelper = new BizUpdateTimeDaoHelper();
    private String cacheKey;
    private Date selectedDate;
    private View dateSelectView;
    private IncomeOfMonth incomeOfMonth;
    private EmptyView emptyView;
    private AlertDialog descriptionDialog;
    private ImageView agreePrompt;

    private DatePickerDialog.OnDateSelectedListener dateSetListener = new DatePickerDialog.OnDateSelectedListener() {

        @Override
        public void onDateSelected(int yearNew, int monthOfYearNew,
                      int dayOfMonthNew) {
            // The date is rebuilt from the picker's numbers as year-month-day text; for example,
            // 2016, 3, 5 gives "2016-3-5".
            Date date = DateUtils
                    .parseDate(yearNew + "-"
                            + monthOfYearNew + "-"
                            + dayOfMonthNew);
            // Only a date that differs from the current selection triggers a reload, so picking
            // the same day again does nothing.
            if (selectedDate.getTime() != date
                    .getTime()) {
                selectedDate = date;
                currentMonthKey = DateUtils
                        .getMonthTime(yearNew,
                                monthOfYearNew);
                dateView.setText(String
                        .format(getString(R.string.select_date),
                                yearNew, monthOfYearNew));
                LogUtils.error(simpleName,
                        "getDate:"
                                + DateUtils
                                .format(
                                        selectedDate,
                                        ""));
                showLoadingById(R.string.load_now);
                // The loading state is made cancelable so the user can dismiss a slow month
                // request.
                setLoadingCancelable(true);
                loadMonthIncome(currentMonthKey);
            }
        }
    };
    /**
     * This request code lets onActivityResult recognise a return from the detail screen.
     */
    private static int REQUEST_CODE_DETAIL = 8;
    /**
     * This is the entry whose detail screen was opened last; onActivityResult stamps it on return.
     */
    private IncomeTotalDetail selectedDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_income_detail_1_6,
                R.color.white);
        titleBar.initTitle("", getString(R.string.income_detail),
                "明细说明", R.drawable.back_icon, 0, 0);
        // Loading is shown before the cache is read. loadCache hides it early when cached data
        // exists, and otherwise the network callback hides it.
        showLoadingById(R.string.load_now);
        // The order matters. initData builds the adapter and month key that initViews and
        // loadCache use, and initViews finds the views that showMonthData writes to on a cache
        // hit.
        initData();
        initViews();
        loadCache();
        initListeners();// 事件绑定
        loadMonthIncome(currentMonthKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DETAIL) {
                if (selectedDetail != null) {
                    // The return time is stored in seconds as the entry's mt, which the next tap
                    // sends as "rt". The detail screen sets RESULT_OK on every finish, so each
                    // visit updates it.
                    selectedDetail.setMt(System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    private void loadMonthIncome(final long monthKey) {
        new IncomeMonthCmd(this, monthKey).execute(new ApiRequest.ResultCallback<IncomeOfMonth>() {
            @Override
            public void onDone(Throwable error, IncomeOfMonth result) {
                LogUtils.error(simpleName, "IncomeListCmd.done");
                // A null result, as on error, leaves the shown data untouched; loading is hidden
                // either way.
                if (result != null) {
                    showMonthData(result);
                }
                dismissLoading();
            }
        });
    }

    private void showMonthData(IncomeOfMonth result) {
        incomeOfMonth = result;
        dayList = result.getMlist();
        if (dayList != null) {
            // Filtering edits the list in place, and the choice between the empty view and the
            // adapter depends on what remains.
            filterEmptyDays(dayList);
            if (dayList.size() == 0) {
                emptyView.showEmpty(true, listView);
            } else {
                emptyView.showEmpty(false, listView);
                incomeAdapter.setData(result.getMlist());
                expandAllGroups();
            }
            // The total is refreshed only when the day list exists; a result without one leaves
            // the old total in place.
            isNotHomePage();
        }
    }

    /**
     * 过滤掉无效的日期
     */
    private void filterEmptyDays(List<IncomeOfDay> dayList) {
        Iterator<IncomeOfDay> iterator = dayList.iterator();
        while (iterator.hasNext()) {
            IncomeOfDay of = iterator.next();
            List<IncomeTotalDetail> list = new ArrayList<>();
            for (IncomeTotalDetail it : of.getDlist()) {
                // Only entries with a type from 1 to 7 and a positive count are kept. For example,
                // a day holding type 0 with count 4 and type 2 with count 0 keeps nothing and is
                // removed.
                if (it.getType() > 0 && it.getType() < 8 && it.getCount() > 0) {
                    list.add(it);
                }
            }
            if (list.size() > 0) {
                of.setDlist(list);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
            }
        }
    }


    private void isNotHomePage() {
        // This reads the month stored by showMonthData, so it only runs after a result has been
        // stored.
        totalMoneyView.setText(StringUtil.formatMoney(incomeOfMonth.getTotal()));
    }


    private void initListeners() {
        titleBar.setTitleBarListener(this);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                selectedDetail = incomeAdapter.getDetail(i, i1);
                IncomeOfDay day = incomeAdapter.getDayItem(i);
                if (selectedDetail.getCount() == 0) {
                    return false;
                }
                Intent intent = new Intent();
                intent.putExtra("type", selectedDetail.getType());
                // The entry's mt goes out as "rt", which the detail screen hands to its adapter.
                intent.putExtra("rt", selectedDetail.getMt());
                intent.putExtra("title", selectedDetail.getName() + "明细");
                intent.putExtra("time", day.getDay());
                intent.setClass(IncomeListMainActivity.this, IncomeListDetailActivity.class);
                startActivityForResultWithAnim(intent, REQUEST_CODE_DETAIL);
                // The unread count is cleared locally right away, and the list is redrawn to
                // reflect it without waiting for a reload.
                selectedDetail.setUnReadCount(0);
                incomeAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        dateSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(dateSetListener,
                        IncomeListMainActivity.this, selectedDate,
                        new Date(), startDate,
                        2).show();
            }
        });
        agreePrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * 显示协议
     */
    private void showDescription() {
        // The button is disabled until a dialog is shown or the request ends, so repeated taps
        // while the request is pending do not stack dialogs.
        titleBar.getRightView().setEnabled(false);
        String description = PreferenceUtil.getString("description");
        // A stored description is shown at once and then refreshed quietly; without one, the
        // dialog waits for the server.
        if (!TextUtils.isEmpty(description)) {
            showDescriptionDialog(description);
            fetchDescription(false);
        } else {
            fetchDescription(true);
        }
    }

    /**
     * 从网络端拉取数据
     */
    public void fetchDescription(final boolean isShow) {
        new PostRequest(this, "https://mobile.doctor-app.example/home/income/getDescription").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onDone(Throwable error, String result) {
                if (error == null) {
                    // 保存到本地
                    String content = JsonUtils.getString(result, "description");
                    if (!TextUtils.isEmpty(content)) {
                        // Each non-empty reply overwrites the stored copy, so the next tap shows
                        // the newest text immediately.
                        PreferenceUtil.putString("description", content);
                        if (isShow) {
                            showDescriptionDialog(content);
                        } else {
                            if (descriptionDialog != null) {
                                // When the dialog is already open from the stored copy, its
                                // message is updated in place.
                                descriptionDialog.setMessage(content);
                            }
                        }
                    }
                }
                // The button is re-enabled on every outcome, including errors, so a failed request
                // does not leave it disabled.
                titleBar.getRightView().setEnabled(true);
            }
        });

    }

    /**
     * @param message 描述信息
     */
    public void showDescriptionDialog(String message) {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            descriptionDialog = DialogUtils.showMessageDialog(this, "友情提醒", message, getString(R.string.agreement_ensure));
            titleBar.getRightView().setEnabled(true);
        }
    }


    private void initData() {
        startDate = DateUtils.parseDate("2015-1-1");
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added: March gives 2 + 1 = 3, the 1-based
        // month used in the date text and month key.
        month = now.get(Calendar.MONTH) + 1;
        currentMonthKey = DateUtils.getMonthTime(year, month);
        // The cache key is tied to the month current at launch, so only that month's cache is
        // read.
        cacheKey = "income_cache" + currentMonthKey;
        selectedDate = DateUtils.parseDate(year + "-" + month
                + "-" + now.get(Calendar.DATE));
        // The adapter starts with an empty list so initViews can attach it before any data
        // arrives.
        dayList = new ArrayList<>();
        incomeAdapter = new IncomeDayAdapter(IncomeListMainActivity.this,
                dayList);
    }

    private void loadCache() {
        String cacheString = cacheHelper.findNoteById(cacheKey);
        LogUtils.error(simpleName, "cacheString:" + cacheString);
        if (!StringUtil.isEmpty(cacheString)) {
            // Cached JSON is parsed into the same type the server returns and is shown through the
            // same path.
            showMonthData(JsonUtils.fromJson(cacheString,
                    IncomeOfMonth.class));
            dismissLoading();
        }
        // This runs whether or not a cache entry was found.
        cacheHelper.setTimeById(cacheKey, 0);
    }

    private void initViews() {
        listView = (ExpandableListView) findViewById(R.id.income_listView);
        dateView = (TextView) findViewById(R.id.title_time_select_tv);
        totalMoneyView = (TextView) findViewById(R.id.total_money_month_tv);
        dateSelectView = findViewById(R.id.title_time_select_ll);
        agreePrompt = (ImageView) findViewById(R.id.agree_prompt);


        listView.setAdapter(incomeAdapter);
        // This runs on the empty initial list, so no groups expand here; showMonthData expands
        // them again after data arrives.
        expandAllGroups();
        dateView.setText(String.format(getString(R.string.select_date),
                year, month));
        emptyView = new EmptyView(IncomeListMainActivity.this);
        emptyView.setEmptyText(getString(R.string.income_empty_text));
    }

    private void expandAllGroups() {
        // The group count is taken from dayList, the list most recently set by showMonthData.
        for (int i = 0; i < dayList.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            // 右侧按钮点击事件
            case RIGHT:
                // Only the right button is handled; the back icon and any other action fall
                // through to default.
                showDescription();
                break;
            default:
                break;
        }
    }
}
