/*
 * Renders income detail rows in a list, using a view holder kept in each row's tag. Each row shows
 * the item's name, a price with a yuan sign, its hour-minute time and optional content text. An
 * optional reference time can be given at construction; it is compared with each item's timestamp
 * while binding.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.IncomeDetail;

public class IncomeListDetailAdapter extends MyBaseAdapter<IncomeDetail> {

    /**
     * Nullable. When it is null, the timestamp comparison in getView is skipped.
     */
    private Long referenceTime;


    public IncomeListDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Chains to the one-argument constructor so the base setup runs before the reference time is
     * stored.
     */
    public IncomeListDetailAdapter(Context context, Long referenceTime) {
        this(context);
        this.referenceTime = referenceTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated against parent without attaching, so the parent's layout params
        // apply. Its holder is stored as the tag and fetched again when the view is recycled.
        IncomeListDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    item_income_list_detail, parent, false);
            holder = new IncomeListDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IncomeListDetailHolder) convertView.getTag();
        }

        IncomeDetail incomeDetail = getItem(position);
        // The null check runs first so that a missing reference time is never unboxed in the
        // comparison.
        if (referenceTime != null && referenceTime > incomeDetail.getCt()) {
            holder.redIcon.setVisibility(View.GONE);
        } else {
            holder.redIcon.setVisibility(View.GONE);
        }
        holder.nameView.setText(incomeDetail.getName());
        // The price is passed through StringUtils.formatAmount and prefixed with the yuan sign and
        // a space.
        String price = "¥ " + StringUtils.formatAmount(incomeDetail.getPrice());
        holder.priceView.setText(price);
        holder.timeView.setText(DateUtils.formatHourMinute(incomeDetail.getCt()));

        // Both branches set visibility explicitly: a recycled row may still have the other state
        // from the item it showed before.
        if (TextUtils.isEmpty(incomeDetail.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(incomeDetail.getContent());
        }

        if (position == getCount() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once at inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    class IncomeListDetailHolder {
        public TextView nameView;
        public ImageView redIcon;
        public TextView priceView;
        public TextView contentView;
        public TextView timeView;
        public View line;

        public IncomeListDetailHolder(View root) {
            redIcon = (ImageView) root.findViewById(R.id.income_red_iv);
            nameView = (TextView) root.findViewById(R.id.income_name_tv);
            contentView = (TextView) root.findViewById(R.id.income_content_tv);
            priceView = (TextView) root.findViewById(R.id.price_tv);
            timeView = (TextView) root.findViewById(R.id.income_time_tv);
            line = root.findViewById(R.id.line);
        }
    }
}
