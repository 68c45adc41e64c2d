/*
 * Shows forwarded records in a list. Each row gets the record's title, its depict text and its
 * createTime formatted as year/month/day and hour:minute, with row views reused through
 * ForwardRecordViewHolder.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.ForwardRecord;

public class ForwardRecordAdapter extends MyBaseAdapter<ForwardRecord> {
    public ForwardRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForwardRecordViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forward_record, parent, false);
            vh = new ForwardRecordViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ForwardRecordViewHolder) convertView.getTag();
        }
        ForwardRecord item = getItem(position);
        // A null item skips all binding, so the row's views are left as they were.
        if (item != null) {
            // depict goes into the tv_readed view and title into the tv_forward view.
            vh.readedText.setText(item.depict);
            vh.forwardText.setText(item.title);
            // The pattern holds two spaces between the date and the time.
            vh.forwardTimeText.setText(DateUtils.formatTimestamp(item.createTime, "yyyy/MM/dd  HH:mm"));
        }
        return convertView;
    }

    class ForwardRecordViewHolder {

        public TextView forwardText;
        public TextView readedText;
        public TextView forwardTimeText;

        public ForwardRecordViewHolder(View item) {
            forwardText = (TextView) item.findViewById(R.id.tv_forward);
            readedText = (TextView) item.findViewById(R.id.tv_readed);
            forwardTimeText = (TextView) item.findViewById(R.id.tv_forward_time);
        }
    }
}
