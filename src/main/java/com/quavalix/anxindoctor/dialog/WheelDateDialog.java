/*
 * Shows a bottom-docked dialog with year, month and day wheels and hands the chosen date to an
 * IReceiveCallBack. onCreate runs on the first show(). It builds the adapters from sDate and eDate
 * and places the wheels from currentSelectDate, so callers set the range and style, and must set
 * the starting date, before that first show. Turning the year or month wheel calls
 * updateCurrentData. That method swaps in a day adapter matching the month's length, and in
 * eDate's year it swaps in month and day adapters capped at eDate. The enter button reads the
 * three wheel labels, parses them into a Date, passes it to the callback and dismisses.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import datetime.model.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDateDialog extends Dialog {

    private static String TAG = WheelDateDialog.class.getSimpleName();

    /**
     * Gets the date built from the three wheels when the enter button is pressed.
     */
    public interface IReceiveCallBack {
        void receive(Date selectDate);
    }

    private TextView title_tv;
    private TextView enter_tv;
    private WheelView mYearWheelView, mMonthWheelView, mDayWheelView;
    private NumericWheelAdapter adapterYear;
    private NumericWheelAdapter adapterMouth;
    private NumericWheelAdapter adapterDay31;
    private NumericWheelAdapter adapterDay30;
    private NumericWheelAdapter adapterDay29;
    private NumericWheelAdapter adapterDay28;
    /**
     * Month and day adapters that stop at eDate, swapped in when the wheels reach eDate's year and
     * month: eDate 2037-12-31 gives 1..12 and 1..31, while an eDate of 15 March gives 1..3 and
     * 1..15.
     */
    private NumericWheelAdapter adapterCurrentMonth;
    private NumericWheelAdapter adapterCurrentDay;
    /**
     * Month numbers with 31 and with 30 days, kept as strings without a leading zero so that
     * String.valueOf(month) matches them; filled in initWheelTime.
     */
    private List<String> list_big;
    private List<String> list_little;
    /**
     * Starting date for the wheels; its month and day are taken as 1-based, since the wheels
     * subtract one from each to get an index.
     */
    private DateTime currentSelectDate;
    private IReceiveCallBack mCallBack;
    /**
     * STYLE_MOUTH hides the day wheel and makes the enter button always pick day 1; it is read
     * when the wheels are built and again on each click.
     */
    private int style = STYLE_ALL;
    public static final int STYLE_ALL = 1;
    public static final int STYLE_MOUTH = 2;
    /**
     * Range of the wheels: only sDate's year is read, while eDate's year, month and day all cap
     * the choices.
     */
    private Date sDate;
    private Date eDate;
    private Activity activity;
    private Date currentTime;

    public WheelDateDialog(Activity context) {
        super(context, R.style.global_dialog_style);
        this.activity = context;
        // Default range, which initDate(Date, Date) or setEndYearWithCurrent may replace before
        // the first show, since initAdapter reads it only then.
        sDate = DateUtils.parseDate("2015-1-1");
        eDate = DateUtils.parseDate("2037-12-31");
        currentTime = new Date();
    }

    /**
     * 初始化日期
     */
    private void initDate() {
    }

    private List<String> getYearList() {
        int sYear = DateUtils.getDateField(sDate, Calendar.YEAR);
        int eYear = DateUtils.getDateField(eDate, Calendar.YEAR);
        List<String> integerList = new ArrayList<>();
        // The loop stops before eYear, so the list holds one entry fewer than adapterYear: for
        // 2015 and 2037 it holds 2015 through 2036, 22 strings, with 2020 at index 5.
        for (int i = sYear; i < eYear; i++) {
            integerList.add("" + i);
        }
        return integerList;
    }

    private void initAdapter() {
        int sYear = DateUtils.getDateField(sDate, Calendar.YEAR);
        int eYear = DateUtils.getDateField(eDate, Calendar.YEAR);
        // Each adapter spans an inclusive range and appends a 年, 月 or 日 label to its numbers,
        // labels that the enter button's parse pattern relies on.
        adapterYear = new NumericWheelAdapter(activity, sYear, eYear, "", "年");
        adapterMouth = new NumericWheelAdapter(activity, 1, 12, "", "月");
        adapterDay31 = new NumericWheelAdapter(activity, 1, 31, "", "日");
        adapterDay30 = new NumericWheelAdapter(activity, 1, 30, "", "日");
        adapterDay29 = new NumericWheelAdapter(activity, 1, 29, "", "日");
        adapterDay28 = new NumericWheelAdapter(activity, 1, 28, "", "日");
        // Calendar.MONTH counts from 0, hence the +1 to reach the last month number.
        adapterCurrentMonth = new NumericWheelAdapter(activity, 1, DateUtils.getDateField(eDate, Calendar.MONTH) + 1, "", "月");
        adapterCurrentDay = new NumericWheelAdapter(activity, 1, DateUtils.getDateField(eDate, Calendar.DAY_OF_MONTH), "", "日");
    }


    /**
     * The style is stored on the adapter, so it has to be applied again after every adapter swap.
     */
    private void setWheelStyle(WheelView wheelView) {
        WheelStyle wheelStyle = new WheelStyle();
        wheelStyle.textSize = 18;
        wheelView.getAdapter().setStyle(wheelStyle);
        wheelView.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.wheel_select_bg));
    }

    /**
     * 重新设定日期date
     */
    private void updateCurrentData() {
        // The year wheel's index is an offset from sDate's year: index 3 with sDate in 2015 means
        // 2018.
        int sYear = DateUtils.getDateField(sDate, Calendar.YEAR);
        int selectYear = mYearWheelView.getCurrentItem() + sYear;
        String selectMonth = String.valueOf(mMonthWheelView.getCurrentItem() + 1);
        // Month index 1 gives "2", which is in neither list, so February's length comes from the
        // leap-year test: 2024 gets 29 days, 2023 gets 28.
        if (list_big.contains(selectMonth)) {
            mDayWheelView.setAdapter(adapterDay31);
        } else if (list_little.contains(selectMonth)) {
            mDayWheelView.setAdapter(adapterDay30);
        } else {
            if (DateUtils.isLeapYear(selectYear)) {
                mDayWheelView.setAdapter(adapterDay29);
            } else {
                mDayWheelView.setAdapter(adapterDay28);
            }
        }

        // Runs after the day adapter is chosen so that, in eDate's year and month, the capped day
        // adapter replaces it.
        if (selectYear == DateUtils.getDateField(eDate, Calendar.YEAR)) {
            mMonthWheelView.setAdapter(adapterCurrentMonth);
            // Both sides count from 0: an eDate in December has MONTH 11, which matches wheel
            // index 11.
            if (DateUtils.getDateField(eDate, Calendar.MONTH) == mMonthWheelView.getCurrentItem()) {
                mDayWheelView.setAdapter(adapterCurrentDay);
            }
        } else {
            mMonthWheelView.setAdapter(adapterMouth);
        }

        // A month wheel with a single item, as when eDate falls in January, is not cyclic.
        if (mMonthWheelView.getAdapter().getItemsCount() == 1) {
            mMonthWheelView.setCyclic(false);
        } else {
            mMonthWheelView.setCyclic(true);
        }

        // Keeps the day index inside the new adapter: the 31st (index 30) moves to index 29 when a
        // 30-day month is chosen.
        if (mDayWheelView.getCurrentItem() + 1 > mDayWheelView.getAdapter().getItemsCount()) {
            mDayWheelView.setCurrentItem(mDayWheelView.getAdapter().getItemsCount() - 1);
        }
        setWheelStyle(mDayWheelView);
        setWheelStyle(mMonthWheelView);
    }


    /**
     * The range must be set before initAdapter reads it, and the adapters and currentSelectDate
     * must exist before initWheelTime uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date_layout_3);
        initDate();
        initDialogLocation();
        initAdapter();
        initWheelTime();
    }

    /**
     * Replaces the range; it takes effect only when called before the first show.
     */
    public void initDate(Date sDate, Date eDate) {
        this.sDate = sDate;
        this.eDate = eDate;
    }

    /**
     * Stretches the window to the screen width and docks it at the bottom with a rising animation.
     */
    public void initDialogLocation() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.getScreenWidth(getContext()); // 宽度
        lp.gravity = Gravity.BOTTOM; // 靠下
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimDialog_bottom_to_up);
    }

    public void initWheelTime() {
        String[] strBig = {"1", "3", "5", "7", "8", "10", "12"};
        String[] strLit = {"4", "6", "9", "11"};
        list_big = Arrays.asList(strBig);
        list_little = Arrays.asList(strLit);
        mYearWheelView = (WheelView) findViewById(R.id.wheelView1);
        mMonthWheelView = (WheelView) findViewById(R.id.wheelView2);
        mDayWheelView = (WheelView) findViewById(R.id.wheelView3);
        if (style == STYLE_MOUTH) {
            mDayWheelView.setVisibility(View.GONE);
        }

        enter_tv = (TextView) findViewById(R.id.enter_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads each wheel's label text rather than its index, so the built string carries
                // the adapters' suffixes.
                int temp = mYearWheelView.getCurrentItem();
                CharSequence year = ((NumericWheelAdapter) mYearWheelView.getAdapter()).getItemText(temp);
                temp = mMonthWheelView.getCurrentItem();
                CharSequence mouth = ((NumericWheelAdapter) mMonthWheelView.getAdapter()).getItemText(temp);
                temp = mDayWheelView.getCurrentItem();
                if (style == STYLE_MOUTH) {
                    temp = 0;
                }
                CharSequence day = ((NumericWheelAdapter) mDayWheelView.getAdapter()).getItemText(temp);
                // Gives a string such as 2020年3月15日, which matches the pattern yyyy年M月d日 used
                // below.
                String wheelDataStr = year.toString() + mouth + day;
                Logger.warn(TAG, "data:" + wheelDataStr);
                Date date = DateUtils.parseDate(wheelDataStr, "yyyy年M月d日");
                // With no callback set, the choice is dropped, but the dialog still closes.
                if (mCallBack != null) {
                    mCallBack.receive(date);
                }
                dismiss();
            }
        });

        // A current year outside getYearList gives -1 here.
        int currentYearIndex = getYearList().indexOf("" + currentSelectDate.getYear());
        mYearWheelView.setAdapter(adapterYear);
        mYearWheelView.setCurrentItem(currentYearIndex);
        // Starts with the full 12-month adapter; the eDate caps apply only once a year or month
        // change runs updateCurrentData.
        mMonthWheelView.setAdapter(adapterMouth);
        mMonthWheelView.setCyclic(true);
        mMonthWheelView.setCurrentItem(currentSelectDate.getMonth() - 1);
        String mouth = String.valueOf(currentSelectDate.getMonth());
        if (list_big.contains(mouth)) {
            mDayWheelView.setAdapter(adapterDay31);
        } else if (list_little.contains(mouth)) {
            mDayWheelView.setAdapter(adapterDay30);
        } else {
            if (DateUtils.isLeapYear(currentSelectDate.getYear())) {
                mDayWheelView.setAdapter(adapterDay29);
            } else {
                mDayWheelView.setAdapter(adapterDay28);
            }
        }
        mDayWheelView.setCyclic(true);
        mDayWheelView.setCurrentItem(currentSelectDate.getDay() - 1);


        WheelView.OnWheelChangedListener yearListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCurrentData();
            }
        };

        WheelView.OnWheelChangedListener monthListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCurrentData();
            }
        };

        WheelView.OnWheelChangedListener dayListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        };

        mDayWheelView.addChangedListener(dayListener);
        mYearWheelView.addChangedListener(yearListener);
        mMonthWheelView.addChangedListener(monthListener);
        setWheelStyle(mYearWheelView);
        setWheelStyle(mMonthWheelView);
        setWheelStyle(mDayWheelView);

        // Positions are set again after the listeners and styles are in place; the year index is
        // the offset from sDate's year, for example 2020 − 2015 = 5.
        mYearWheelView.setCurrentItem(currentSelectDate.getYear() - DateUtils.getDateField(sDate, Calendar.YEAR));
        mMonthWheelView.setCurrentItem(currentSelectDate.getMonth() - 1);
        mDayWheelView.setCurrentItem(currentSelectDate.getDay() - 1);
    }

    /**
     * 设置当前的数据
     */
    public void setCurrentSelectDate(Date date) {
        // A null date starts the wheels on today.
        if (date == null) {
            this.currentSelectDate = DateUtils.toDateParts(new Date());
        } else {
            this.currentSelectDate = DateUtils.toDateParts(date);
        }
    }

    public void setmCallBack(IReceiveCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Moves the end of the range to the time this dialog was constructed; call it before the first
     * show so it reaches the adapters.
     */
    public void setEndYearWithCurrent() {
        this.eDate = currentTime;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * show() must come first, because it runs onCreate, which looks up title_tv; an empty or null
     * title keeps the layout's text.
     */
    public void show(String str) {
        show();
        if (!TextUtils.isEmpty(str)) {
            title_tv.setText(str);
        }
    }

    /**
     * Call this before the first show so initWheelTime can hide the day wheel.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
