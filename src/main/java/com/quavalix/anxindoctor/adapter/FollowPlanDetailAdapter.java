/*
 * Drives an expandable list of a follow-up plan: each PlanGroup is a header and its tasks are the
 * children. Headers show the group's status description. Child rows show an offset title, a due
 * date worked out from the plan start plus the task interval, and the first content's title and
 * text. Groups and tasks with status 2 are drawn in gray tones. Callers set the start time and
 * begin-date type through the setters, and updateDataSource swaps the group list and refreshes;
 * getChildView reads beginDateType, so it must be set before any group is expanded.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.PlanGroup;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FollowPlanDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so counts are 0 before the first updateDataSource call.
     */
    private List<PlanGroup> groups = new ArrayList<>();
    private Context context;
    /**
     * 计划开始时间，单位秒
     */
    private long planStartTime;

    /**
     * Its title is the prefix of each child's offset title; getChildView dereferences it without a
     * null check.
     */
    private BeginDateType beginDateType;

    public FollowPlanDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Each group must carry a task list, possibly empty, since its size is read directly.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getTaskList().size();
    }

    @Override
    public PlanGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }


    @Override
    public TaskBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getTaskList().get(childPosition);
    }

    /**
     * Group and child IDs are just their positions, so a child ID is unique only within its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PlanGroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan_detail_group, null);
            holder = new PlanGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanGroupViewHolder) convertView.getTag();
        }
        PlanGroup group = getGroup(groupPosition);
        holder.titleText.setText(group.getStatusDes());
        // Status 2 paints the header gray with main_bottom_view text. Every other status resets it
        // to white with black text, which is needed because headers are recycled.
        if (group.getStatus() == 2) {
            holder.contentView.setBackgroundColor(Color.parseColor("#F6F8F9"));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_bottom_view));
        } else {
            holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
        }
        // A clickable row takes its own taps, so taps on a header do not reach the list's
        // group-click handling, such as expand and collapse toggling.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PlanChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan_detail_child, null);
            holder = new PlanChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanChildViewHolder) convertView.getTag();
        }
        TaskBean bean = getChild(groupPosition, childPosition);
        // Converts the interval to days through AppUtils.toDaysByUnit; if that yields 14 for a
        // task, the due date is 14 days after the plan start.
        int day = AppUtils.toDaysByUnit(bean.getUnitType(), bean.getIntervalNumber());
        // The title reads as the begin-date title, then "后", then the interval number and its unit
        // name, so the number stays in its own unit rather than the day count.
        holder.titleText.setText(String.format(beginDateType.getTitle() + "后%d%s", bean.getIntervalNumber(), AppUtils.getUnitName(bean.getUnitType())));
        // planStartTime is in seconds while Date takes milliseconds, hence the factor of 1000:
        // 86,400 s becomes 86,400,000 ms.
        Date date = DateUtils.addDays(new Date(planStartTime * 1000), day);
        holder.taskTimeText.setText(DateUtils.formatDate(date, "yyyy.MM.dd"));
        List<TaskBean.ContentBean> contents = bean.getContents();
        // Only the first content is shown, and a task must carry at least one content or get(0)
        // throws.
        TaskBean.ContentBean contentBean = contents.get(0);
        holder.contentTitleText.setText(contentBean.getTitle());
        holder.contentText.setText(contentBean.getContent());
        // Every styled property is set in both branches because child rows are recycled.
        if (bean.getStatus() == 2) {
            holder.contentView.setBackgroundColor(Color.parseColor("#F6F8F9"));
            holder.timeIcon.setImageResource(R.drawable.plan_detail_time_2);
            holder.verticalLine.setImageResource(R.drawable.line_vertical_long_l);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_bottom_view));
            holder.taskTimeText.setTextColor(context.getResources().getColor(R.color.main_bottom_view));
            holder.contentTitleText.setTextColor(context.getResources().getColor(R.color.main_bottom_view));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.main_bottom_view));
        } else {
            holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.timeIcon.setImageResource(R.drawable.plan_detail_time_1);
            holder.verticalLine.setImageResource(R.drawable.line_vertical_long_d);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
            holder.taskTimeText.setTextColor(context.getResources().getColor(R.color.title_bg));
            holder.contentTitleText.setTextColor(Color.parseColor("#B5B6B7"));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
            // Status 3 overwrites the date written above with "已终止", so this must stay after the
            // date is set.
            if (bean.getStatus() == 3) {
                holder.taskTimeText.setText("已终止");
            }
        }
        // The connector line is hidden only on the last child; with 3 tasks that is childPosition
        // 2.
        holder.verticalLine.setVisibility(childPosition == (getChildrenCount(groupPosition) - 1) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class PlanChildViewHolder {
        public View contentView;

        public ImageView timeIcon;
        public ImageView verticalLine;
        public TextView titleText;
        public TextView taskTimeText;
        public TextView contentTitleText;
        public TextView contentText;

        PlanChildViewHolder(View root) {
            contentView = root.findViewById(R.id.content_view_ll);
            timeIcon = (ImageView) root.findViewById(R.id.time_iv);
            verticalLine = (ImageView) root.findViewById(R.id.vertical_line_iv);
            titleText = (TextView) root.findViewById(R.id.title_tv);
            taskTimeText = (TextView) root.findViewById(R.id.task_time_tv);
            contentTitleText = (TextView) root.findViewById(R.id.content_title_tv);
            contentText = (TextView) root.findViewById(R.id.content_tv);
        }

    }

    class PlanGroupViewHolder {
        View contentView;
        TextView titleText;
        ImageView lineIcon;

        PlanGroupViewHolder(View root) {
            contentView = root.findViewById(R.id.content_view_ll);
            titleText = (TextView) root.findViewById(R.id.title_tv);
            lineIcon = (ImageView) root.findViewById(R.id.line_iv);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear at the next
     * redraw.
     */
    public void updateDataSource(List<PlanGroup> groupList) {
        this.groups = groupList;
        notifyDataSetChanged();
    }

    /**
     * Expects seconds, matching the multiplication by 1000 in getChildView.
     */
    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setBeginDateType(BeginDateType beginDateType) {
        this.beginDateType = beginDateType;
    }
}
