/*
 * Year and month picker dialog. newInstance stores the starting Calendar statically, and
 * onCreateView fills two numeric wheels and positions them on that calendar. The getters map wheel
 * positions back to a year and a 1-based month, so they need onCreateView to have run.
 */
package com.quavalix.anxindoctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import java.util.Calendar;

public class SelectDateDialogFragment extends BaseDialogFragment {

    public static final String TAG = SelectDateDialogFragment.class.getName();
    String dateLabel;
    private WheelView yearWheel, monthWheel;
    private static int minYear = 1990;
    private static int maxYear = 2100;
    /**
     * Static, so each newInstance call replaces the calendar every instance reads; it must be set
     * before onCreateView runs.
     */
    private static Calendar calendar;

    public static SelectDateDialogFragment newInstance(Calendar calendar1) {
        calendar = calendar1;
        SelectDateDialogFragment selectDateDialogFragment = new SelectDateDialogFragment();
        selectDateDialogFragment.setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
        return selectDateDialogFragment;
    }

    public int getSelectedMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getSelectedYear() {
        // Item index counts from minYear: item 15 gives minYear + 15 = 2005.
        return yearWheel.getCurrentItem() + minYear;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_date_layout, container);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        yearWheel = (WheelView) v.findViewById(R.id.years);
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getActivity(), minYear, maxYear, getString(R.string.year));
        yearWheel.setAdapter(yearAdapter);
        // The calendar's year is assumed to lie between minYear and maxYear, since its offset from
        // minYear becomes the wheel index.
        yearWheel.setCurrentItem(currentYear - minYear);

        monthWheel = (WheelView) v.findViewById(R.id.months);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getActivity(), 1, 12, getString(R.string.age_month));
        monthWheel.setAdapter(monthAdapter);
        // Calendar.MONTH counts from 0 while the wheel shows 1 to 12, so March (MONTH 2) sits at
        // item 2 and getSelectedMonth returns 2 + 1 = 3.
        monthWheel.setCurrentItem(currentMonth);
        return v;
    }


}
