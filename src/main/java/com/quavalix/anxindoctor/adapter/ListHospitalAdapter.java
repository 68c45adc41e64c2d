/*
 * Shows hospital names from SelectItem entries, one per row, with a divider under every row except
 * the last.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.SelectItem;

public class ListHospitalAdapter extends MyBaseAdapter<SelectItem> {


    public ListHospitalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHospitalHolder holder;
        // The item is read directly from mData by position, before the row view is prepared.
        SelectItem obj = mData.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tem_hospital_layout, null);
            holder = new ListHospitalHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListHospitalHolder) convertView.getTag();
        }

        holder.textView.setText(obj.getItemName());
        // Set on every bind because a recycled row may have been the last one before. With 4
        // hospitals, position 3 hides the divider and positions 0 to 2 show it.
        holder.dividerView.setVisibility(position == mData.size() -1 ? View.GONE: View.VISIBLE);
        return convertView;
    }

    class ListHospitalHolder {
        public TextView textView;
        public View dividerView;
        public ListHospitalHolder(View root) {
            textView = (TextView) root.findViewById(R.id.text);
            dividerView = root.findViewById(R.id.divider_view);
        }

    }
}
