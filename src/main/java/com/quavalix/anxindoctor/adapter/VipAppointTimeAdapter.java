/*
 * Backs an expandable list in which each group is a DaySchedule and each child is one Schedule
 * slot from that day's getTimes() list. A child row shows the weekday label only on a day's first
 * slot and hides its divider after a day's last slot. Only the very last slot of the whole list
 * shows the end line. Tapping a slot's change icon posts a Message to the Handler given to the
 * constructor, with the group index in arg1 and the child index in arg2, so whoever owns that
 * Handler decides what happens next.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.DaySchedule;
import com.quavalix.anxindoctor.vo.Schedule;

import java.util.List;

public class VipAppointTimeAdapter extends BaseGroupListViewAdapter<DaySchedule> {

    /**
     * Set once in the constructor and used only when a change icon is tapped.
     */
    private Handler mHandler;


    public VipAppointTimeAdapter(Context context, List<DaySchedule> groups, Handler h) {
        super(context, groups);
        this.mHandler = h;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.appoint_vip_time_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DaySchedule daySchedule = getGroup(groupPosition);
        holder.week_name_tv.setText("星期" + daySchedule.getWeekName());
        // INVISIBLE rather than GONE keeps the label's space, so every later slot of the same day
        // keeps the same layout as the first one.
        holder.week_name_tv.setVisibility(childPosition == 0 ? View.VISIBLE : View.INVISIBLE);
        Schedule child = getChild(groupPosition, childPosition);
        // For a day with 3 slots, child 2 hides its bottom divider and children 0 and 1 show it.
        holder.bottom_line.setVisibility(childPosition == (getChildrenCount(groupPosition) - 1) ? View.GONE : View.VISIBLE);
        String startTime = child.getStartTime();
        String endTime = child.getEndTime();
        holder.time_tv.setText(startTime + "-" + endTime);
        holder.address_tv.setText(child.getAddress());
        // A new listener is set on each bind, so a recycled row reports the positions it shows now
        // rather than those from its earlier use.
        holder.change_time_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message Message = mHandler.obtainMessage();
                Message.arg1 = groupPosition;
                Message.arg2 = childPosition;
                mHandler.sendMessage(Message);
            }
        });
        // The slot count here comes from the same times list as getChildrenCount. With 2 days and
        // the last day holding 3 slots, only group 1, child 2 gets the end line.
        if (groupPosition == (getGroupCount() - 1) && childPosition == (daySchedule.getTimes().size() - 1)) {
            holder.end_line.setVisibility(View.VISIBLE);
        } else {
            holder.end_line.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Caches the child row's views once per inflated row. It is stored as the row's tag and read
     * back when the row is recycled.
     */
    public class ViewHolder {
        private TextView week_name_tv;
        private ImageView change_time_iv;
        private TextView time_tv;
        private TextView address_tv;
        private View bottom_line, item_ll, end_line;

        public ViewHolder(View convertView) {
            this.item_ll = convertView.findViewById(R.id.item_ll);
            this.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            this.end_line = convertView.findViewById(R.id.end_line);
            this.week_name_tv = (TextView) convertView.findViewById(R.id.week_name_tv);
            this.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            this.change_time_iv = (ImageView) convertView.findViewById(R.id.change_time_iv);
            this.bottom_line = convertView.findViewById(R.id.bottom_line);
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires every DaySchedule to have a non-null times list, because size is called on it
        // directly.
        return groups.get(groupPosition).getTimes().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupLine;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.consult_time_group, null);
            groupLine = convertView.findViewById(R.id.group_line);
            // The group row stores its divider view itself as the tag, not a holder object.
            convertView.setTag(groupLine);
        } else {
            groupLine = (View) convertView.getTag();
        }
        // The first day has no divider above it, and every later day shows one.
        if (groupPosition == 0) {
            groupLine.setVisibility(View.GONE);
        } else {
            groupLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the backing list without notifying the list view, so notifyDataSetChanged has to
     * follow for the change to appear.
     */
    public void setList(List<DaySchedule> list) {
        groups = list;
    }

    @Override
    public Schedule getChild(int groupPosition, int childPosition) {
        // Indexes straight into the day's times list, so both positions must refer to the current
        // groups list.
        return groups.get(groupPosition).getTimes().get(childPosition);
    }

}
