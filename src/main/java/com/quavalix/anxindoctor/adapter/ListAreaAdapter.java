/*
 * Shows area names from SelectItem entries, using the same item_city_layout row as the city list.
 * Every bind resets the text color, clears the row background and hides the image, so every
 * recycled row ends up in the same plain state whatever it showed before.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.SelectItem;

public class ListAreaAdapter extends MyBaseAdapter<SelectItem> {



    public ListAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListAreaHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_layout, null);
            holder = new ListAreaHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListAreaHolder) convertView.getTag();
        }

        holder.textView.setText(getItem(position).getItemName());
        // Both colors are read from resources on each bind. Only the text depends on the item;
        // color, background and icon are the same constants for every position.
        holder.textView.setTextColor(mContext.getResources().getColor(R.color.black_dark));
        holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        holder.imageView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds the text, icon and row container from item_city_layout, so getView can reset the
     * container and icon as well as the text.
     */
    class ListAreaHolder {
        public TextView textView;
        public ImageView imageView;
        public LinearLayout itemLayout;

        public ListAreaHolder(View root) {
            textView = (TextView) root.findViewById(R.id.text);
            itemLayout = (LinearLayout) root.findViewById(R.id.item_llayout);
            imageView = (ImageView) root.findViewById(R.id.image_iv);
        }
    }
}
