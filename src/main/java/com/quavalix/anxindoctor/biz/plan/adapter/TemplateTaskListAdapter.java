/*
 * Displays a template's tasks as a read-only timeline. Each row shows the begin label, the task's
 * interval with its unit name, and the title and text of its first content entry. setBeginType
 * supplies the label shared by all rows; getView reads it on every bind, and rows reuse their
 * views through a holder stored in the tag.
 */
package com.quavalix.anxindoctor.biz.plan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.List;

public class TemplateTaskListAdapter extends MyBaseAdapter<TaskBean> {
    /**
     * Starts empty, so getView skips the label until setBeginType supplies one; an empty value set
     * later also leaves each row's label text as it was.
     */
    private String beginType = "";

    public TemplateTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskBean task;
        TemplateTaskHolder holder;

        task = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_template_task_list, parent, false);
            holder = new TemplateTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TemplateTaskHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(beginType)) {
            holder.beginText.setText(beginType + "后");
        }
        // Shows the interval number followed by the unit name that AppUtils gives for the task's
        // unit type.
        holder.daysText.setText(task.getIntervalNumber() + AppUtils.getUnitName(task.getUnitType()));
        List<TaskBean.ContentBean> contentBeans = task.getContents();
        // Only the first content entry is shown; missing content clears both texts so reused rows
        // do not show another task's values.
        if(contentBeans!=null && contentBeans.size() > 0){  //任务内容类型，任务具体内容

            holder.taskTypeText.setText(contentBeans.get(0).getTitle());
            holder.taskContentText.setText(contentBeans.get(0).getContent());
        }else{
            holder.taskContentText.setText("");
            holder.taskTypeText.setText("");
        }
        // Hiding the connecting line ends the timeline at the final task; other rows reset it to
        // visible because views are recycled.
        if (position == getCount() - 1) {
            holder.leftLine.setVisibility(View.GONE);    //最后一行
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setBeginType(String beginType) {
        this.beginType = beginType;
    }

    /**
     * Caches the five row views found once per inflated layout.
     */
    class TemplateTaskHolder {             //模板任务View

        TextView beginText;
        TextView taskContentText;
        TextView taskTypeText;
        TextView daysText;
        ImageView leftLine;

        public TemplateTaskHolder(View view) {
            this.beginText = (TextView) view.findViewById(R.id.tv_begin);
            this.taskContentText = (TextView) view.findViewById(R.id.tv_task_content);
            this.taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            this.daysText = (TextView) view.findViewById(R.id.tv_days);
            this.leftLine = (ImageView) view.findViewById(R.id.iv_left_line);
        }
    }
}
