/*
 * Shows income records in a list, reusing rows through a holder stored in the view tag. For each
 * record it fills in the title, detail, formatted amount, status description and time.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.IncomeRecord;

public class IncomeRecordAdapter extends MyBaseAdapter<IncomeRecord> {

    public IncomeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncomeRecordHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    income_record_item, parent, false);
            holder = new IncomeRecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IncomeRecordHolder) convertView.getTag();
        }

        IncomeRecord incomeRecord = getItem(position);
        holder.detailView.setText(incomeRecord.getDetail());
        // The amount goes through StringUtils.formatCentsWithPattern with a pattern that always
        // shows two decimal places and at least one integer digit, after a yuan sign and a space.
        holder.moneyView.setText(StringUtils.formatCentsWithPattern(incomeRecord.getAmount(), "¥ ##0.00"));
        holder.statusView.setText(incomeRecord.getStatusDes());
        // getTime is multiplied by 1000 to get milliseconds. The long literal keeps the product in
        // long arithmetic even if getTime returns an int: 1,700,000,000 × 1000 would overflow an
        // int.
        holder.timeView.setText(DateUtils.formatDateMillis(incomeRecord.getTime() * 1000L, "yyyy.MM.dd  HH:mm", true));
        holder.titleView.setText(incomeRecord.getTitle());

        if (position == getCount() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the six child views of income_record_item so each bind only sets their contents.
     */
    class IncomeRecordHolder {

        public TextView titleView;
        public TextView detailView;
        public TextView moneyView;
        public TextView timeView;
        public TextView statusView;
        public View line;

        IncomeRecordHolder(View root) {
            titleView = (TextView) root.findViewById(R.id.title_tv);
            detailView = (TextView) root.findViewById(R.id.detail_tv);
            moneyView = (TextView) root.findViewById(R.id.money_tv);
            timeView = (TextView) root.findViewById(R.id.time);
            statusView = (TextView) root.findViewById(R.id.status_tv);
            line = root.findViewById(R.id.line);
        }
    }

}
