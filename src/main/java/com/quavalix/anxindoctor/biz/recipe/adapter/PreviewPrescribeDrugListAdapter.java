/*
 * Binds prescription drug rows for preview through `SuperBaseAdapter`'s `convert` and layout-id
 * hooks. It numbers the rows, fills the text fields and chooses a separator for each row.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.StringUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * Same row layout and text as PreviewPrescribeDrugAdapter, for the SuperBaseAdapter list base.
 */
public class PreviewPrescribeDrugListAdapter extends SuperBaseAdapter<Drug> {


    public PreviewPrescribeDrugListAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected void convert(BaseViewHolder holder, Drug drug, int position) {
        // Most fields come from `getItem(position)`. The dose alone is read from the `drug`
        // argument.
        Drug item = getItem(position);
        // Position 0 is shown as "1. ".
        holder.setText(R.id.tv_no, String.format("%d. ", position + 1));
        holder.setText(R.id.tv_drug_name, item.getName() + " " + item.getStandard());
        holder.setText(R.id.tv_drug_count, String.format("数量：%d（盒）", (item.getSumDose())));
        holder.setText(R.id.tv_drug_usage, String.format("用法用量：%s，%s%s，%s，用药%d天 %s", item.getUsage(), StringUtils.floatToString(drug.getDose()), item.getDoseDes(), item.getOftenDes(), item.getUseDays(), item.getInstruction()));
        // The last row is found by comparing against `getDataCount()`. That row shows the solid
        // line and every other row the image separator. Both are set each time because rows are
        // recycled.
        if (position == getDataCount() - 1) {
            holder.setVisible(R.id.bottom_line, true);
            holder.setVisible(R.id.bottom_line_iv, false);
        } else {
            holder.setVisible(R.id.bottom_line_iv, true);
            holder.setVisible(R.id.bottom_line, false);
        }
    }



    @Override
    protected int getItemViewLayoutId(int position, Drug item) {
        return R.layout.item_preview_drug;
    }
}
