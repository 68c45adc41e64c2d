package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.StringUtils;
import com.superrecycleview.superlibrary.b.c_2;
import com.superrecycleview.superlibrary.b.d_2;

/**
 * Same row layout and text as PreviewPrescribeDrugAdapter, for the d_2 list base.
 */
public class PreviewPrescribeDrugListAdapter extends d_2<Drug> {


    public PreviewPrescribeDrugListAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected void convert(c_2 holder, Drug drug, int position) {
        Drug item = getItem(position);
        holder.g0(R.id.tv_no, String.format("%d. ", position + 1));
        holder.g0(R.id.tv_drug_name, item.getName() + " " + item.getStandard());
        holder.g0(R.id.tv_drug_count, String.format("数量：%d（盒）", (item.getSumDose())));
        holder.g0(R.id.tv_drug_usage, String.format("用法用量：%s，%s%s，%s，用药%d天 %s", item.getUsage(), StringUtils.floatToString(drug.getDose()), item.getDoseDes(), item.getOftenDes(), item.getUseDays(), item.getInstruction()));
        // The last-row test uses getDataCount(). Both dividers are set on every bind because
        // holders are reused.
        if (position == getDataCount() - 1) {
            holder.k0(R.id.bottom_line, true);
            holder.k0(R.id.bottom_line_iv, false);
        } else {
            holder.k0(R.id.bottom_line_iv, true);
            holder.k0(R.id.bottom_line, false);
        }
    }



    @Override
    protected int getItemViewLayoutId(int position, Drug item) {
        return R.layout.item_preview_drug;
    }
}
