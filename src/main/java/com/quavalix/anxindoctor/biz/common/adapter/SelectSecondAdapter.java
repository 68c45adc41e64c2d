/*
 * Shows a list of Dept entries, one row per department, using the item_illness layout with the
 * department name as the row text; the list and getItem come from MyBaseAdapter.
 */
package com.quavalix.anxindoctor.biz.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Dept;

public class SelectSecondAdapter extends MyBaseAdapter<Dept> {

    public SelectSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view. The holder is stored in
        // the row's tag, so a reused row skips the findViewById lookups.
        SecondViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_illness, parent, false);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        Dept item = getItem(position);
        holder.textView.setText(item.getName());
        return convertView;
    }

    /**
     * Holds the row's text and image views, which are found once at inflation; getView writes only
     * textView.
     */
    class SecondViewHolder {
        public TextView textView;

        public ImageView imageView;

        public SecondViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
            imageView = (ImageView) view.findViewById(R.id.image_iv);
        }
    }
}
