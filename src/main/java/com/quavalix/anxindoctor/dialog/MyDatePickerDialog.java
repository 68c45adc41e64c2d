/*
 * Wraps the platform DatePickerDialog to pick a date within bounds and report it as year, 1-based
 * month and day. The constructor fills in missing dates and clamps the start date into the range.
 * It also sets the picker limits, may hide the day or month column, and keeps the title showing
 * the current year and month. show and dismiss forward to the wrapped dialog, and DateCallback
 * receives the chosen date at most once per instance.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import com.quavalix.anxindoctor.util.DateUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class MyDatePickerDialog {
    /**
     * Values for type. Any other value leaves all columns visible.
     */
    public static final int TYPE_SHOW_YEAR_MONTH_DAY = 1;
    public static final int TYPE_SHOW_YEAR_MONTH = 2;
    public static final int TYPE_SHOW_YEAR = 3;
    private int mYear;
    private int mMonth;
    private int mDay;
    private DateCallback mDateCallback;
    private DatePickerDialog mDialog;
    private Context mContext;

    public MyDatePickerDialog(DateCallback dateCallback, Context context, Date defaultDate, Date maxDate, Date minDate, int type) {
        mDateCallback = dateCallback;
        mContext = context;
        // A null start date falls back to now, and null bounds fall back to fixed far-past and
        // far-future dates.
        if (defaultDate == null) {
            defaultDate = new Date();
        }
        if (minDate == null) {
            minDate = DateUtils.parseDate("1900-1-1");
        }
        if (maxDate == null) {
            maxDate = DateUtils.parseDate("2100-1-1");
        }
        Date date = defaultDate;
        // The start date is clamped to max first and then to min, so min wins when the bounds are
        // reversed. Example: a default of the 10th with max the 5th and min the 1st gives the 5th.
        if (maxDate.getTime() < defaultDate.getTime()) {
            date = maxDate;
        }
        if (minDate.getTime() > date.getTime()) {
            date = minDate;
        }
        // Reversed bounds collapse the range to the single day of minDate.
        if (maxDate.getTime() < minDate.getTime()) {
            maxDate = minDate;
        }
        Calendar c = DateUtils.getCalendar(true);
        c.setTime(date);
        mYear = c.get(Calendar.YEAR);
        // Calendar months are 0-based, so the title and the callback add 1.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mDialog = new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth, mDay);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        DatePicker dp = mDialog.getDatePicker();
        // Using the start and end of day makes both boundary days fully selectable, not just the
        // instant stored in each Date.
        dp.setMinDate(DateUtils.getStartOfDay(minDate));
        dp.setMaxDate(DateUtils.getEndOfDay(maxDate));
        hintPicker(dp, type);
        // init sets the shown date again and attaches a listener that rewrites the title whenever
        // the date changes.
        dp.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                mDialog.setTitle(year + "年" + (monthOfYear + 1) + "月");
            }
        });
        mDialog.setTitle(mYear + "年" + (mMonth + 1) + "月");
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏Picker控件日或者月 type - 1 显示年月日；2 显示年月；3 只显示年
     */
    public void hintPicker(DatePicker datePicker, int type) {
        try {
            int dayId;
            int monthId;
            Field dayField;
            Field monthField;
            View dayView = null;
            View monthView = null;
            // On 5.0 and later the day and month columns are found by their system resource ids,
            // and an id of 0 leaves that view null. Older versions read the picker's private
            // spinner fields by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Android 5.0版本
                dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                monthId = Resources.getSystem().getIdentifier("month", "id", "android");
                dayView = (dayId != 0) ? datePicker.findViewById(dayId) : dayView;
                monthView = (monthId != 0) ? datePicker.findViewById(monthId) : monthView;
            } else {// Android 5.0以下版本
                Class<?> superPickerClass = datePicker.getClass();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)// Android 4.0版本
                {
                    dayField = superPickerClass.getDeclaredField("mDaySpinner");
                    monthField = superPickerClass.getDeclaredField("mMonthSpinner");
                } else {
                    dayField = superPickerClass.getDeclaredField("mDayPicker");
                    monthField = superPickerClass.getDeclaredField("mMonthPicker");
                }
                dayField.setAccessible(true);
                monthField.setAccessible(true);
                dayView = (View) dayField.get(datePicker);
                monthView = (View) monthField.get(datePicker);
            }
            // Columns are hidden only when both were found; otherwise the picker shows all three.
            if (dayView != null && monthView != null) {
                switch (type) {
                    case TYPE_SHOW_YEAR_MONTH_DAY:
                        break;
                    case TYPE_SHOW_YEAR_MONTH:// 隐藏掉日
                        dayView.setVisibility(View.GONE);
                        monthView.setVisibility(View.VISIBLE);
                        break;
                    case TYPE_SHOW_YEAR:// 隐藏日和月
                        dayView.setVisibility(View.GONE);
                        monthView.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        mDialog.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            if (mDateCallback != null) {
                mDateCallback.getDate(mYear, mMonth + 1, mDay);
                // The callback is cleared after its first use, so a later onDateSet on the same
                // instance reports nothing.
                mDateCallback = null;
            }
            mDialog.dismiss();
        }
    };

    public interface DateCallback {
        void getDate(int year, int month, int day);
    }

}
