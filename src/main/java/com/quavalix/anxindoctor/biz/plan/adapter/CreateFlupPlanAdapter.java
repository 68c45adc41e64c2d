/*
 * Binds a plan's tasks into a vertical timeline list where each row shows the task's offset from a
 * starting point and the calendar date it falls on. Callers set the start instant with
 * setStartTime and the begin label with setBeginType before the list draws, because getView reads
 * both on every bind. For each row, getView turns the task's unit and interval into a day count
 * and asks isExpired whether that date has passed. It then applies either the gray expired styling
 * or the normal colors before filling the text. Row views are reused through a holder stored in
 * each view's tag.
 */
package com.quavalix.anxindoctor.biz.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.Date;
import java.util.List;

public class CreateFlupPlanAdapter extends MyBaseAdapter<TaskBean> {
    /**
     * Label placed in front of each row's offset text; set through setBeginType.
     */
    private String beginType;

    /**
     * Resolved once in the constructor and reused for every expired row, while setNormalView looks
     * its colors up on each bind.
     */
    private int grayColor = 0;

    /**
     * Plan start converted in setStartTime; it is the base for every row's due date and for the
     * expiry check.
     */
    private Date startDate;

    private long startTime;

    public CreateFlupPlanAdapter(Context context) {
        super(context);
        this.grayColor = this.mContext.getResources().getColor(R.color.gray_level_one);
    }

    /**
     * Applies the expired look: alternate line and marker drawables and the cached gray on all
     * four text fields. setNormalView sets the same six properties, so a recycled row never keeps
     * the other state's styling.
     */
    private void setExpiredView(CreateFlupPlanHolder holder) {
        holder.leftLine.setImageResource(R.drawable.line_vertical_long_l);
        holder.latelyImage.setBackgroundResource(R.drawable.plan_detail_time_2);
        holder.beginText.setTextColor(this.grayColor);
        holder.daysText.setTextColor(this.grayColor);
        holder.taskTypeText.setTextColor(this.grayColor);
        holder.taskContentText.setTextColor(this.grayColor);
    }

    private void setNormalView(CreateFlupPlanHolder holder) {
        holder.latelyImage.setBackgroundResource(R.drawable.plan_detail_time_1);
        holder.leftLine.setImageResource(R.drawable.line_vertical_long_d);
        holder.beginText.setTextColor(this.mContext.getResources().getColor(R.color.flup_header_text_color));
        holder.taskContentText.setTextColor(this.mContext.getResources().getColor(R.color.flup_header_text_color));
        holder.daysText.setTextColor(this.mContext.getResources().getColor(R.color.orange_level_two));
        holder.taskTypeText.setTextColor(this.mContext.getResources().getColor(R.color.template_name_color));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskBean task;
        CreateFlupPlanHolder holder;
        task = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flup_plan_create, parent, false);
            holder = new CreateFlupPlanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreateFlupPlanHolder) convertView.getTag();
        }
        if (task != null) {
            int unitType = task.getUnitType();
            int intervalNumber = task.getIntervalNumber();
            // Day offset of this task from the start, computed from unit type and interval; it
            // drives both the expiry test and the displayed date, so the two agree.
            int days = AppUtils.toDaysByUnit(unitType, intervalNumber);
            String lately = "";
            // Expired rows also get a suffix, which is appended to the date pattern passed to
            // DateUtils.formatDate rather than to its output.
            if (isExpired(startDate, days)) {
                setExpiredView(holder);
                lately = " (已过期)";
            } else {
                setNormalView(holder);
            }
            Date endDate = DateUtils.addDays(startDate, days);
            String dateStr = DateUtils.formatDate(endDate, "yyyy.MM.dd" + lately);
            holder.daysText.setText(dateStr);
            // Offset text is the begin label, a fixed connector, the raw interval number and the
            // unit name from AppUtils; the computed day count is not shown here.
            holder.beginText.setText(beginType + "后" + intervalNumber + AppUtils.getUnitName(unitType));
            List<TaskBean.ContentBean> contentBeans = task.getContents();
            // Only the first content entry is displayed; a missing or empty list clears both
            // fields so a recycled row shows nothing from another task.
            if (contentBeans != null && contentBeans.size() > 0) {

                holder.taskTypeText.setText(contentBeans.get(0).getTitle());
                holder.taskContentText.setText(contentBeans.get(0).getContent());
            } else {
                holder.taskTypeText.setText("");
                holder.taskContentText.setText("");
            }
        }
        // The last row hides its left line so the timeline ends at the final task; every other row
        // must set it visible again because rows are reused.
        if (position == getCount() - 1) {
            holder.leftLine.setVisibility(View.GONE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns true only when the current time is strictly later than date plus intervalDays.
     * Example: with intervalDays 7, a check made exactly at start plus 7 days gives expireTime 0
     * and returns false; one millisecond later it returns true.
     */
    public boolean isExpired(Date date, int intervalDays) {
        Date loadEndDate = DateUtils.addDays(date, intervalDays);
        long allTime = System.currentTimeMillis();
        long expireTime = allTime - loadEndDate.getTime();
        if (expireTime > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setBeginType(String beginType) {
        this.beginType = beginType;
    }

    /**
     * Stores both the raw milliseconds and the converted Date; getView uses the Date, so call this
     * before the list is shown or refreshed.
     */
    public void setStartTime(long startTime) {
        startDate = DateUtils.toDate(startTime);
        this.startTime = startTime;
    }

    /**
     * Caches the six row views looked up once per inflated layout, so rebinding avoids repeated
     * findViewById calls.
     */
    class CreateFlupPlanHolder {
        public TextView beginText;
        public TextView daysText;
        public TextView taskTypeText;
        public TextView taskContentText;
        public ImageView latelyImage;
        public ImageView leftLine;

        public CreateFlupPlanHolder(View view) {
            this.beginText = (TextView) view.findViewById(R.id.tv_begin);
            this.daysText = (TextView) view.findViewById(R.id.tv_days);
            this.taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            this.taskContentText = (TextView) view.findViewById(R.id.tv_task_content);
            this.latelyImage = (ImageView) view.findViewById(R.id.iv_image_lately);
            this.leftLine = (ImageView) view.findViewById(R.id.iv_left_line);
        }
    }
}
