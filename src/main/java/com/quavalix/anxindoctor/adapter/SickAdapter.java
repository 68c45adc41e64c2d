/*
 * Lists SickInfo entries by name, reusing recycled rows through a holder kept in the view tag.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.SickInfo;

public class SickAdapter extends MyBaseAdapter<SickInfo> {

    public SickAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates item_illness only when no recycled row is given; otherwise the holder from the tag
     * is reused, and only the name text is set on each bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SickViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_illness, parent, false);
            holder = new SickViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SickViewHolder) convertView.getTag();
        }
        SickInfo sickInfo = getItem(position);
        holder.nameTv.setText(sickInfo.getSickName());
        return convertView;
    }

    /**
     * Caches the views found in a row at inflation time; nameTv is the one bound in getView.
     */
    class SickViewHolder {
        public ImageView imageIv;
        public TextView nameTv;

        public SickViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.text);
            imageIv = (ImageView) view.findViewById(R.id.image_iv);
        }
    }
}
