/*
 * Binds each IncomeList record to one row of the item_income_list layout in a SuperBaseAdapter
 * list. Only the record's income description is written, into the tv_income_des view, and every
 * position uses the same layout.
 */
package com.quavalix.anxindoctor.biz.income.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.IncomeList;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class IncomeAdapter extends SuperBaseAdapter<IncomeList> {


    public IncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeList item, int position) {
        helper.setText(R.id.tv_income_des, item.getIncomeDes());
    }

    @Override
    protected int getItemViewLayoutId(int position, IncomeList item) {
        return R.layout.item_income_list;
    }
}
