/*
 * Shows one month of income entries grouped by day, with a filter picked from a title pop-up and a
 * month picked from a date wheel. onCreate fills allIncomes first from a database cache under
 * incomeBizId and then from IncomeListCmd for currentDate. Each successful load and each filter
 * change runs getListBySelect, which filters allIncomes by incomeType, sets the month total and
 * passes the result to groupData, which installs a fresh IncomeGroupAdapter. The right title
 * button opens a description dialog, shown from preferences when cached and refreshed over the
 * network. While the pop-up is open, finish only closes the pop-up.
 */
package com.quavalix.anxindoctor.biz.income;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.income.adapter.IncomeGroupAdapter;
import com.quavalix.anxindoctor.biz.income.cmd.IncomeListCmd;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.WheelDateDialog;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.IncomeGroup;
import com.quavalix.anxindoctor.vo.IncomeList;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/income/view/incomeList")
public class IncomeListActivity extends BaseActivity implements TitleBar.TitleActionListener {
    @BindView(R.id.rv_list)
    RecyclerView lv_income;
    private EmptyHintView emptyLayout;
    private IncomeGroupAdapter mAdapter;
    private List<IncomeList> otherIncomes = new ArrayList<>();
    private SelectIncomeTypePop selectIncomeTypePop;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    /**
     * Filter code: -3 keeps every entry, -1 entries with positive income, -2 entries with negative
     * income, and any other value entries whose getType equals it; starting at -1, the first view
     * shows only positive entries.
     */
    private int incomeType = -1;
    @BindView(R.id.total_money_month_tv)
    TextView total_money_month_tv;
    @BindView(R.id.title_time_select_tv)
    TextView title_time_select_tv;
    @BindView(R.id.title_time_select_ll)
    View title_time_select_ll;
    @BindView(R.id.total_money_month_title_tv)
    View total_money_month_title_tv;
    private ImageView title_Arrow;
    private String incomeBizId;
    private Date currentDate;
    private GlobalDialog dialog;
    /**
     * Unfiltered entries of the shown month; a filter change rebuilds the view from this list
     * without a new request.
     */
    private List<IncomeList> allIncomes;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeDaoHelper;
    @Autowired
    IncomeService incomeService;
    /**
     * Earliest date the month wheel offers, five months before the initial calendar.
     */
    private Date startDate;


    @Override
    public void doTitleAction(View source, TitleBar.TitleAction action) {
        // RIGHT closes the pop-up before the dialog is requested; for CENTER, setTitleArrow runs
        // after showPop so it reads the pop-up as showing and points the arrow up.
        switch (action) {
            case RIGHT:
                dismissPop();
                showPrompt();
                break;
            case CENTER:
                showPop();
                setTitleArrow();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // A second call, made with the pop-up closed, ends the screen.
        if (popIsShow()) {
            dismissPop();
        } else {
            super.finish();
        }
    }

    private boolean popIsShow() {
        if (selectIncomeTypePop != null) {
            return selectIncomeTypePop.isShowing();
        }
        return false;
    }

    private void showPop() {
        // The pop-up is created once and reused; its dismiss listener turns the arrow back down.
        if (selectIncomeTypePop == null) {
            selectIncomeTypePop = new SelectIncomeTypePop(mActivity, (selectItem) -> onIncomeTypeSelected(selectItem));
            selectIncomeTypePop.setOnDismissListener(() -> onPopDismiss());
        }
        selectIncomeTypePop.showPop(findViewById(R.id.title_ll));
    }

    private void onIncomeTypeSelected(SelectItem selectItem) {
        titleBar.setTitleText(selectItem.getItemName());//设置标题TV
        // getListBySelect stores the type in incomeType, so a later month change keeps this
        // filter.
        getListBySelect(selectItem.getType());
        Logger.warn(TAG, "SelectItem:" + selectItem);
    }

    private void onPopDismiss() {
        setTitleArrow();
    }

    private void setTitleArrow() {
        if (popIsShow()) {
            title_Arrow.setBackgroundResource(R.drawable.income_allow_icon_up);
        } else {
            title_Arrow.setBackgroundResource(R.drawable.income_allow_icon);
        }
    }


    /**
     * The right button stays disabled until showPromptDialog, or without a cache the finished
     * request, re-enables it. A cached description is shown at once and refreshed quietly; without
     * a cache the dialog waits for the request.
     */
    private void showPrompt() {
        titleBar.getRightText().setEnabled(false);
        String description = PreferenceUtils.getString("description");
        if (!TextUtils.isEmpty(description)) {
            showPromptDialog(description);
            getIncomeDescription(false);
        } else {
            getIncomeDescription(true);
        }
    }

    private void dismissPop() {
        if (selectIncomeTypePop != null) {
            selectIncomeTypePop.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_income_list_3_0, R.color.white);
        titleBar.setBackTitleWithRight(getString(R.string.allIncome), "明细说明");
        startProgressBar(R.string.load_now);
        // Order matters: initData sets currentDate before initView formats it, and initView
        // creates emptyLayout and mAdapter before initFromCache and setListener use them. The
        // progress bar started above is closed by initFromCache on a cache hit, otherwise by the
        // request.
        initData();
        initView();
        initFromCache();
        setListener();
        getIncomeList();
    }


    private void initData() {
        Calendar calendar = DateUtils.getCalendar(true);
        // The key joins a fixed prefix with the calendar's milliseconds, so a different calendar
        // value gives a different key.
        incomeBizId = "income_cache_new" + calendar.getTimeInMillis();
        currentDate = new Date(calendar.getTimeInMillis());
        // Moving back five months gives the wheel's lower bound: a calendar in August yields
        // March, one in February yields September of the previous year.
        calendar.add(Calendar.MONTH, -5);
        startDate = new Date(calendar.getTimeInMillis());
        allIncomes = new ArrayList<>();
    }

    /**
     * 初始化从数据库找详情(DB中一钟缓存最新全部)
     */
    private void initFromCache() {
        // A blank or null-text string means no cache, and the screen waits for the network load.
        String cacheString = bizUpdateTimeDaoHelper.findNoteById(incomeBizId);
        Logger.warn(TAG, "cacheString:" + cacheString);
        if (!StringUtils.isBlankOrNullText(cacheString)) {
            Type type = new TypeToken<List<IncomeList>>() {
            }.getType();
            // The cached JSON list is parsed into IncomeList objects and shown at once under the
            // current filter.
            this.allIncomes = JsonParseUtils.parseList(JsonParseUtils.getList(cacheString), type);
            getListBySelect(incomeType);
            closeProgressBar();
        }
        // Sets the stored time for this key to 0 whether or not a cache was found.
        bizUpdateTimeDaoHelper.setTimeById(incomeBizId, 0L);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sticky_layout.setSticky(false);
        lv_income.setLayoutManager(new LinearLayoutManager(this));
        total_money_month_tv.setVisibility(View.GONE);
        titleBar.setTitleActionListener(this);
        emptyLayout = new EmptyHintView(this);
        // formatTimestamp takes seconds, hence the division by 1000; the label shows only year and
        // month.
        String data = DateUtils.formatTimestamp(currentDate.getTime() / 1000, "yyyy年MM月");
        title_time_select_tv.setText(data);
        emptyLayout.setExtraView(sticky_layout);
        // This first adapter lives only until the first groupData call replaces it; setListener
        // attaches its click listener to this one.
        mAdapter = new IncomeGroupAdapter(this);
        mAdapter.setIncomeType(incomeType);
        lv_income.setAdapter(mAdapter);
        title_Arrow = titleBar.getTitleListIcon();
        title_Arrow.setVisibility(View.VISIBLE);
        setTitleArrow();
    }

    /**
     * 加载所有收入列表
     */
    private void getIncomeList() {
        // Integer division drops the milliseconds: 1,234,567 ms becomes 1,234 s.
        long incomeTimeStamp = currentDate.getTime() / 1000;
        new IncomeListCmd(this, incomeTimeStamp, false).exe(new Request2.ResultHandler<List<IncomeList>>() {
            @Override
            public void onComplete(Throwable throwable, List<IncomeList> data) {
                Logger.warn(TAG, "IncomeListCmd.done");
                // On failure allIncomes is emptied and the screen shows an empty list and, unless
                // type is -3, a zero total.
                if (throwable == null) {
                    allIncomes = data;
                    // Success reapplies the current filter to the new list, so a month change
                    // keeps the chosen type; a null list leaves the old view in place because
                    // getListBySelect returns at once.
                    getListBySelect(incomeType);
                } else {
                    List<IncomeList> emptyList = new ArrayList<>();
                    allIncomes = emptyList;
                    groupData(emptyList);
                    setMonthTotal(incomeType, emptyList);
                }
                // Runs on success and failure alike, so the progress bar from onCreate or a month
                // change closes once this handler runs.
                closeProgressBar();
            }
        });
    }

    /**
     * 展示选中的列表
     *
     * @param type 选中类型
     */
    private void getListBySelect(int type) {
        // Before any data arrives, or after a null response, a filter change does nothing and
        // incomeType keeps its old value.
        if (allIncomes == null) {
            return;
        }
        incomeType = type;
        List<IncomeList> tempList = new ArrayList<>();
        switch (incomeType) {
            case -3:
                tempList.addAll(allIncomes);
                break;
            // Worked case: incomes 500, -200 and 0 give [500] for -1 and [-200] for -2; an entry
            // with income 0 appears only under -3 or under its own type.
            case -1:
                for (IncomeList income : allIncomes) {
                    if (income.getIncome() > 0) {
                        tempList.add(income);
                    }
                }
                break;
            case -2:
                for (IncomeList income : allIncomes) {
                    if (income.getIncome() < 0) {
                        tempList.add(income);
                    }
                }
                break;
            default:
                for (IncomeList income : allIncomes) {
                    if (income.getType() == incomeType) {
                        tempList.add(income);
                    }
                }
                break;
        }
        if (incomeType == -3) {
            emptyLayout.setHintText(getString(R.string.income_empty_text));
        } else {
            emptyLayout.setHintText("暂无明细");
        }
        setMonthTotal(incomeType, tempList);
        groupData(tempList);
    }

    private void setMonthTotal(int type, List<IncomeList> tempList) {
        // The -3 view hides both the total and its title; other filters sum getIncome over the
        // filtered list, e.g. 1250 and 300 give 1550, which formatCentsWithPattern formats with
        // the pattern ¥ ##0.00.
        if (type == -3) {
            total_money_month_tv.setVisibility(View.GONE);
            total_money_month_title_tv.setVisibility(View.GONE);
        } else {
            int monthTotal = 0;
            for (IncomeList income : tempList) {
                monthTotal += income.getIncome();
            }

            total_money_month_tv.setVisibility(View.VISIBLE);
            total_money_month_tv.setText(String.format("%s", StringUtils.formatCentsWithPattern(monthTotal, "¥ ##0.00")));
            total_money_month_tv.setTextColor(monthTotal > 0 ? ContextCompat.getColor(this, R.color.orange_level_two) : ContextCompat.getColor(this, R.color.orange_level_two));
        }
    }


    /**
     * The parameter shadows the allIncomes field and holds the filtered list. Entries are grouped
     * by day of month in a LinkedHashMap, so groups keep the order in which each day first
     * appears: days 5, 3, 5 give a group for 5 with two entries, then one for 3. Each group takes
     * the time of its first entry, and entries share a group by day number alone.
     */
    private void groupData(List<IncomeList> allIncomes) {
        if (allIncomes != null) {
            mAdapter = new IncomeGroupAdapter(this);
            Map<Integer, IncomeGroup> map = new LinkedHashMap<>();
            List<IncomeGroup> groupData = new ArrayList<>();
            for (IncomeList income : allIncomes) {
                int day = DateUtils.getDayOfMonth(income.getTime(), true);
                if (map.containsKey(day)) {
                    IncomeGroup incomeGroup = map.get(day);
                    incomeGroup.getIncomeRecords().add(income);
                } else {
                    IncomeGroup incomeGroup = new IncomeGroup();
                    List<IncomeList> incomeChildTemp = new ArrayList<>();
                    incomeChildTemp.add(income);
                    incomeGroup.setTime(income.getTime());
                    incomeGroup.setIncomeRecords(incomeChildTemp);
                    map.put(day, incomeGroup);
                }
            }

            for (Integer day : map.keySet()) {
                groupData.add(map.get(day));
            }


            // An empty list shows the empty hint instead of the list.
            if (groupData.size() == 0) {
                emptyLayout.showHintState(true);
            } else {
                emptyLayout.showHintState(false);
            }

            // Each new adapter must be given the filter and the groups before resetAdapter
            // attaches it to the list.
            mAdapter.setIncomeType(incomeType);
            mAdapter.updateSource(groupData);
            resetAdapter();
        }
    }


    private void resetAdapter() {
        // A new adapter has no click listener, so one is attached each time before it replaces the
        // old one in the RecyclerView.
        mAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            onGroupChildClick(adapter, holder, groupPosition, childPosition);
        });
        lv_income.setAdapter(mAdapter);
    }

    private void onGroupChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        IncomeList child = mAdapter.getChild(groupPosition, childPosition);
        incomeService.startIncomeDetail(child.getIncomeId());
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        titleBar.setTitleActionListener(this);
        // 点击在那个收入上
        mAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> onChildClickDetail(adapter, holder, groupPosition, childPosition));

        title_time_select_ll.setOnClickListener(view -> onTimeSelectClick(view));
    }

    private void onTimeSelectClick(View view) {
        // A new wheel is built on each tap, preset to currentDate and bounded by startDate and the
        // present moment.
        WheelDateDialog wheelDateDialog = new WheelDateDialog(mActivity);
        wheelDateDialog.setCurrentSelectDate(currentDate);
        wheelDateDialog.initDate(startDate, new Date());
        wheelDateDialog.setStyle(2);
        wheelDateDialog.setmCallBack(new WheelDateDialog.IReceiveCallBack() {
            @Override
            public void receive(Date date) {
                long selectTimeStamp = date.getTime();
                // Picking the month already shown changes nothing and sends no request.
                if (currentDate.getTime() == selectTimeStamp) {
                    return;
                }
                // currentDate changes before getIncomeList, which reads it for the request time;
                // the filter in incomeType carries over.
                currentDate = date;
                String data = DateUtils.formatTimestamp(selectTimeStamp / 1000, "yyyy年MM月");
                title_time_select_tv.setText(data);
                startProgressBar(R.string.load_now);
                getIncomeList();
            }
        });
        wheelDateDialog.show();
    }


    private void onChildClickDetail(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Handler of the first adapter from initView; later adapters use onGroupChildClick, which
        // does the same lookup.
        IncomeList child = mAdapter.getChild(groupPosition, childPosition);
        incomeService.startIncomeDetail(child.getIncomeId());
    }

    /**
     * 获取最新的描述
     */
    public void getIncomeDescription(boolean isShow) {
        // isShow is true only when no cached description existed: then a successful non-empty
        // result opens the dialog; otherwise it only updates the text of a dialog already showing.
        // Any non-empty result is stored in preferences for the next tap.
        new StringApiRequest(this, ApiUrls.incomeDescription).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    String description = JsonParseUtils.getString(data, "description");
                    if (!TextUtils.isEmpty(description)) {
                        PreferenceUtils.putString("description", description);
                        if (isShow) {
                            showPromptDialog(description);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.getTv_message().setText(description);
                            }
                        }
                    }

                }
                // With isShow the button is re-enabled here even on error or an empty result,
                // since no dialog did it; without isShow, showPromptDialog already did.
                if (isShow) {
                    titleBar.getRightText().setEnabled(true);
                }
            }
        });
    }


    /**
     * 内容构建
     */
    public void showPromptDialog(String info) {
        // The request can finish after the screen starts closing, so no dialog is shown then.
        if (isFinishing()) {
            return;
        }
        // A new dialog replaces the field each time, so getIncomeDescription updates only the
        // latest one.
        dialog = GlobalDialogUtils.createOneBtnDialog(this, "明细说明", info, "知道了");
        dialog.getTv_message().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.show();
        titleBar.getRightText().setEnabled(true);
    }
}
