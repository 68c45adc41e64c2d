package com.quavalix.anxindoctor.biz.income.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.IncomeList;
import com.superrecycleview.superlibrary.b.c_2;
import com.superrecycleview.superlibrary.b.d_2;

/**
 * One row per IncomeList item, and every position uses the same layout, item_income_list.
 */
public class IncomeAdapter extends d_2<IncomeList> {


    public IncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(c_2 helper, IncomeList item, int position) {
        // Only the description is bound in this row; amounts are formatted in IncomeGroupAdapter.
        helper.g0(R.id.tv_income_des, item.getIncomeDes());
    }

    @Override
    protected int getItemViewLayoutId(int position, IncomeList item) {
        return R.layout.item_income_list;
    }
}
