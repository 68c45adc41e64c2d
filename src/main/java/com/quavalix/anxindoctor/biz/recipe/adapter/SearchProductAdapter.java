/*
 * Shows searchable products, each with a count stepper. Selections live in a map keyed by drug id,
 * supplied through `setSrcMap`. The add and minus icons change the map, post
 * `ProductSelectionChangedEvent`, and then redraw every row so the counts stay current.
 * `setSrcMap` has to be called before the first bind, because `convert` reads the map.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.event.ProductSelectionChangedEvent;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SearchProductAdapter extends SuperBaseAdapter<Drug> {

    /**
     * The selection map shared with the caller and changed in place here. A drug is selected
     * exactly when its id is a key, and the entry's `sumDose` is the chosen quantity.
     */
    private Map<String, Drug> srcMap;


    public SearchProductAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Drug item, final int position) {
        Drug drug = getItem(position);
        // The stepper, vendor and standard views are all hidden first, then shown only when there
        // is data. A recycled row therefore never shows another item's values.
        holder.setVisible(R.id.ll_count, false);
        holder.setVisible(R.id.iv_minus, false);
        holder.setVisible(R.id.vendor_tv, false);
        holder.setVisible(R.id.standard_tv, false);
        holder.setText(R.id.drug_name_tv, drug.getName());
        if (!TextUtils.isEmpty(drug.getVendor())) {
            holder.setVisible(R.id.vendor_tv, true);
            holder.setText(R.id.vendor_tv, drug.getVendor());
        }
        if (!TextUtils.isEmpty(drug.getStandard())) {
            holder.setVisible(R.id.standard_tv, true);
            holder.setText(R.id.standard_tv, drug.getStandard());
        }
        if (drug.getPrice() > 0) {
            holder.setVisible(R.id.price_tv, true);
            holder.setText(R.id.price_tv, StringUtils.formatCentsWithPattern(drug.getPrice(), "¥ ##0.00"));
        } else {
            holder.setVisible(R.id.price_tv, false);
        }

        // Shows the count and the minus icon only for drugs that are in the selection map.
        setSelectDate(holder, item);

        // The listeners capture the position at bind time. `notifyDataSetChanged` after each
        // change rebinds every row, so they are reattached with current data.
        holder.setOnClickListener(R.id.iv_add, v -> addProduct(item, position, v));
        holder.setOnClickListener(R.id.iv_minus, v -> minusProduct(item, position, v));
    }




    private void addProduct(Drug drug, int position, View v) {
        updateProduct(true, drug, position);
    }

    private void minusProduct(Drug drug, int position, View v) {
        updateProduct(false, drug, position);
    }

    /**
     * Changes the map entry for the drug's id, not the list item, unless the drug is new. For a
     * new drug, the drug object itself is put in the map with `sumDose` 1.
     */
    private void updateProduct(boolean isAdd, Drug drug, int position) {
        if (isAdd) {
            if (srcMap.containsKey(drug.getDrugId())) {
                Drug drugCache = srcMap.get(drug.getDrugId());
                // `ChatConstants.minCount` acts as the upper limit here. At that count, add shows
                // a toast and leaves the count unchanged.
                if (drugCache.getSumDose() < ChatConstants.minCount) {
                    drugCache.setSumDose(drugCache.getSumDose() + 1);
                } else {
                    ToastUtils.showToast(String.format("数量不能超过%d", ChatConstants.minCount));
                }
            } else {
                drug.setSumDose(1);
                srcMap.put(drug.getDrugId(), drug);
            }
        } else {
            if (srcMap.containsKey(drug.getDrugId())) {
                Drug drugCache = srcMap.get(drug.getDrugId());
                int newCount = drugCache.getSumDose() - 1;
                // Going down from a count of 1 gives 0, so the drug is removed from the map and is
                // no longer selected. Higher counts just drop by one.
                if (newCount <= 0) {
                    srcMap.remove(drug.getDrugId());
                } else {
                    drugCache.setSumDose(drugCache.getSumDose() - 1);
                }
            } else {
                drug.setSumDose(1);
                srcMap.put(drug.getDrugId(), drug);
            }
        }
        // The event is posted after the map has been changed, so handlers read the new selection.
        // The redraw that follows updates the visible counts and steppers.
        EventBus.getDefault().post(new ProductSelectionChangedEvent());
        notifyDataSetChanged();
    }

    private void setSelectDate(BaseViewHolder holder, Drug drug) {
        // The count shown comes from the map entry, which may be a different object from the
        // list's `drug` of the same id.
        if (srcMap.containsKey(drug.getDrugId())) {
            Drug drugCache = srcMap.get(drug.getDrugId());
            holder.setVisible(R.id.ll_count, true);
            holder.setVisible(R.id.iv_minus, true);
            holder.setText(R.id.tv_count, String.valueOf(drugCache.getSumDose()));
        }
    }


    public void setSrcMap(Map<String, Drug> srcMap) {
        this.srcMap = srcMap;
    }

    @Override
    protected int getItemViewLayoutId(int position, Drug item) {
        return R.layout.item_search_product;
    }

    class SearchProductHolder {
        public TextView nameView;
        public TextView standardView;
        public TextView vendorView;
        public TextView priceView;
        public View minusView;
        public View countLayout;
        public TextView countView;


        public SearchProductHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.drug_name_tv);
            standardView = (TextView) convertView.findViewById(R.id.standard_tv);
            vendorView = (TextView) convertView.findViewById(R.id.vendor_tv);
            priceView = (TextView) convertView.findViewById(R.id.price_tv);
            minusView = convertView.findViewById(R.id.iv_minus);
            countLayout = convertView.findViewById(R.id.ll_count);
            countView = (TextView) convertView.findViewById(R.id.tv_count);
        }
    }
}
