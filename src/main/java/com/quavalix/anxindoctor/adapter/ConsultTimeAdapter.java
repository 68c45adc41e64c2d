/*
 * Lists consultation time ranges grouped by weekday. Group views are only divider rows. Each child
 * row shows the weekday label on the day's first range only, then the range as start-end, with a
 * bottom line under every range except the last. Taps go back to the owner through the Handler
 * given at construction, carrying the group index, the child index and the tapped view.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.ScheduleDay;
import com.quavalix.anxindoctor.vo.ScheduleDetail;

import java.util.List;

/**
 * Consultation hours by weekday: each group is one ScheduleDay, each child one time range. Tapping
 * a range sends the handler a message with arg1 group, arg2 child and obj the tapped view.
 */
public class ConsultTimeAdapter extends BaseGroupListViewAdapter<ScheduleDay> {
    private Handler mHandler;

    public ConsultTimeAdapter(Context context, List<ScheduleDay> groups, Handler h) {
        super(context, groups);
        this.mHandler = h;
    }

    public ScheduleDetail getDetail(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition);
    }

    @Override
    public ScheduleDetail getChild(int groupPosition, int childPosition) {
        // Indexes straight into the group's time list, so an index outside getChildrenCount
        // throws.
        return groups.get(groupPosition).getTimes().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getTimes().size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.consult_time_child, null);
        }
        TextView weekName = (TextView) convertView.findViewById(R.id.week_name_tv);
        TextView time = (TextView) convertView.findViewById(R.id.time_tv);
        // The weekday label is a fixed prefix followed by the day's week name.
        weekName.setText("星期" + getGroup(groupPosition).getWeekName());
        // INVISIBLE keeps the label's space on later rows so the ranges line up. For example, a
        // day with two ranges shows the name on row 0 and a blank of the same width on row 1.
        weekName.setVisibility(childPosition == 0 ? View.VISIBLE : View.INVISIBLE);
        ScheduleDetail detail = getChild(groupPosition, childPosition);
        // The times print exactly as the getters return them, joined by a hyphen; "08:00" and
        // "12:00" give "08:00-12:00".
        time.setText(detail.getSt() + "-" + detail.getEt());
        convertView.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind, so a recycled view reports the positions of the row
        // it now shows, not the row it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage takes a Message from the pool, already targeted at this handler.
                Message message = mHandler.obtainMessage();
                message.arg1 = groupPosition;
                message.arg2 = childPosition;
                message.obj = v;
                mHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.consult_time_group, null);
        }
        // The first group hides its divider, so no line sits above the top of the list.
        convertView.findViewById(R.id.group_line).setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
