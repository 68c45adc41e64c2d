/*
 * Lists guides. Each row shows the guide's title, its ct timestamp as year/month/day, and a fixed
 * "查看详情" label, with row views reused through GuideViewHolder.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.Guide;

public class GuideListAdapter extends MyBaseAdapter<Guide> {

    public GuideListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guide_layout, parent, false);
            holder = new GuideViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        Guide guide = getItem(position);
        holder.titleText.setText(guide.getTitle());
        // The yyyy/MM/dd pattern keeps only the date part of ct, dropping the time of day.
        holder.subTitleText.setText(DateUtils.formatTimestamp(guide.getCt(), "yyyy/MM/dd"));
        // The label is the same for every row and does not depend on the guide.
        holder.workInfoText.setText("查看详情");
        return convertView;
    }


    class GuideViewHolder {

        public View nextIcon;
        public TextView titleText;
        public TextView subTitleText;
        public TextView workInfoText;
        public TextView lineView;

        public GuideViewHolder(View item) {
            nextIcon = item.findViewById(R.id.next_iv);
            titleText = (TextView) item.findViewById(R.id.title_tv);
            subTitleText = (TextView) item.findViewById(R.id.sub_title_tv);
            workInfoText = (TextView) item.findViewById(R.id.work_info_tv);
            lineView = (TextView) item.findViewById(R.id.line);
        }
    }
}
