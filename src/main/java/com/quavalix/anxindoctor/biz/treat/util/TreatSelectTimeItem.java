/*
 * Inflates a single schedule row and holds its week label, time label and bottom view for the
 * caller to fill in, add to a container through getContentView and make clickable.
 */
package com.quavalix.anxindoctor.biz.treat.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class TreatSelectTimeItem {
    public TextView tv_week;
    public TextView tv_time;
    public View bottom_view;
    private View contentView;
    private Context context;

    public TreatSelectTimeItem(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null root there are no parent layout params, so the row's root layout attributes
        // are not applied until it is added to a container.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_treat_set_time, null);
        tv_week = (TextView) contentView.findViewById(R.id.tv_week);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        bottom_view = contentView.findViewById(R.id.bottom_view);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The listener covers the whole row, not just one label.
     */
    public void setOnclicklistener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }
}
