/*
 * Holds one weekday row. The constructor finds the day name, the morning and afternoon check boxes
 * with their containers, and a line view, and exposes them as public fields for the caller to
 * wire.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class WeekCheckView {

    public TextView lineView;
    public LinearLayout amLayout;
    public LinearLayout pmLayout;
    public TextView weekNameText;
    public CheckBox amCheckBox;
    public CheckBox pmCheckBox;

    public WeekCheckView(View view) {
        weekNameText = (TextView) view.findViewById(R.id.week_name_tv);
        amCheckBox = (CheckBox) view.findViewById(R.id.am_cb);
        pmCheckBox = (CheckBox) view.findViewById(R.id.pm_cb);
        // The line is looked up as a TextView, so the layout element must be one.
        lineView = (TextView) view.findViewById(R.id.line);
        amLayout = (LinearLayout) view.findViewById(R.id.ll_am);
        pmLayout = (LinearLayout) view.findViewById(R.id.ll_pm);
    }
}
