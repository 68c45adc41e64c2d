/*
 * Shows city names from SelectItem entries using item_city_layout, with a holder caching the
 * single TextView so a recycled row only needs its text replaced.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.SelectItem;

public class ListCityAdapter extends MyBaseAdapter<SelectItem> {

    public ListCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListCityHolder holder;
        if (convertView == null) {
            // Inflated without a parent, like the area list that shares this layout. Unlike that
            // list, it leaves the icon and background views as the layout defines them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_layout, null);
            holder = new ListCityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListCityHolder) convertView.getTag();
        }

        holder.textView.setText(getItem(position).getItemName());
        return convertView;
    }

    class ListCityHolder {
        public TextView textView;

        public ListCityHolder(View root) {
            textView = (TextView) root.findViewById(R.id.text);
        }

    }
}
