/*
 * Shows appointment addresses as list rows, each row holding the whole address on one line. A
 * check mark appears only on rows whose checked flag is set. Rows come in through setData, which
 * hands them to MyBaseAdapter's copying updateData.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.Address;

import java.util.List;

/**
 * Appointment addresses: region and street, with a mark on the checked one.
 */
public class AddressAdapter extends MyBaseAdapter<Address> {

    public AddressAdapter(Context context) {
        super(context);
    }

    public void setData(List<Address> data) {
        updateData(data);
    }

    /**
     * Only clears the flags and does not redraw. The marks stay on screen until
     * notifyDataSetChanged or a new setData runs.
     */
    public void clearChecked() {
        for (Address address : mData) {
            address.checked = false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_appoint_address, null);
        }
        Address address = getItem(position);
        TextView addressTv = (TextView) convertView.findViewById(R.id.address_tv);
        // Joins the four parts with single spaces: for example province "A", city "B", county "C"
        // and address "D" give "A B C D". A null part prints as "null".
        addressTv.setText(String.format("%1$s %2$s %3$s %4$s", address.getProvince(), address.getCity(),
                address.getCounty(), address.getAddress()));
        // INVISIBLE rather than GONE keeps the row the same width whether it is checked or not.
        convertView.findViewById(R.id.checked_iv).setVisibility(address.checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
