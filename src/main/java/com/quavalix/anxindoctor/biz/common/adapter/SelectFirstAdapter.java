/*
 * Shows a list of Dept entries, one row per department, using the item_select_f layout with the
 * department name as the row text; the list and getItem come from MyBaseAdapter.
 */
package com.quavalix.anxindoctor.biz.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Dept;

public class SelectFirstAdapter extends MyBaseAdapter<Dept> {

    public SelectFirstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view. The holder is kept in the
        // row's tag, so a recycled row skips the findViewById lookups.
        FirstViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_f, parent, false);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        Dept item = getItem(position);
        holder.textView.setText(item.getName());
        return convertView;
    }

    /**
     * Holds the row's child views, which are found once when the row is inflated; getView writes
     * only textView.
     */
    class FirstViewHolder {
        public TextView textView;

        public TextView lineView;

        public FirstViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
            lineView = (TextView) view.findViewById(R.id.line);
        }
    }
}
