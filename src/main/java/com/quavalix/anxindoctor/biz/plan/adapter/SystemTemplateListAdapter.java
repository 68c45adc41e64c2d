/*
 * Shows a flat list of templates by name, inflating one row layout per new view and reusing rows
 * through a holder kept in each view's tag.
 */
package com.quavalix.anxindoctor.biz.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.vo.FlupTemplate;

public class SystemTemplateListAdapter extends MyBaseAdapter<FlupTemplate> {
    public SystemTemplateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemTemplateHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_template, parent, false);
            holder = new SystemTemplateHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SystemTemplateHolder) convertView.getTag();
        }
        holder.templateName.setText(getItem(position).getName());
        // Only the last row shows its bottom divider; the else branch hides it again on reused
        // rows that were last in an earlier bind.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the name text and bottom divider found once when a row layout is inflated.
     */
    class SystemTemplateHolder {

        public TextView templateName;
        public View bottomLine;

        public SystemTemplateHolder(View view) {
            this.templateName = (TextView) view.findViewById(R.id.template_name);
            this.bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
