/*
 * Fills a list of prescription drugs for preview using the inflate-once, holder-in-tag pattern.
 * Each row is numbered from 1 and shows the name with its standard, the box count, and a usage
 * line followed by the instruction. The last row shows the solid `bottom_line` instead of the
 * `bottom_line_iv` image used as a separator between rows.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.StringUtils;

public class PreviewPrescribeDrugAdapter extends MyBaseAdapter<Drug> {


    public PreviewPrescribeDrugAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewDrugHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder is kept in the
        // tag so a reused view skips the `findViewById` lookups. Every field is set again below,
        // so a recycled row keeps nothing from its earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_drug, parent, false);
            holder = new PreviewDrugHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PreviewDrugHolder) convertView.getTag();
        }
        Drug item = getItem(position);
        // Numbering is 1-based, so position 0 shows "1. ".
        holder.numberView.setText(String.format("%d. ", position + 1));
        holder.nameView.setText(item.getName() + " " + item.getStandard());
        holder.countView.setText(String.format("数量：%d（盒）", (item.getSumDose())));
        // The instruction is appended after a space at the end of the usage line.
        holder.usageView.setText(String.format("用法用量：%s，%s%s，%s，用药%d天 %s", item.getUsage(), StringUtils.floatToString(item.getDose()), item.getDoseDes(), item.getOftenDes(), item.getUseDays(), item.getInstruction()));
        // Both separator views are set in each branch. A recycled row that used to be last
        // therefore loses its solid line. For 3 items, only position 2 takes this branch.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.bottomLineIv.setVisibility(View.GONE);
        } else {
            holder.bottomLineIv.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    class PreviewDrugHolder {
        TextView numberView;
        TextView nameView;
        TextView countView;
        TextView usageView;
        TextView bottomLine;
        ImageView bottomLineIv;

        public PreviewDrugHolder(View convertView) {
            numberView = (TextView) convertView.findViewById(R.id.tv_no);
            nameView = (TextView) convertView.findViewById(R.id.tv_drug_name);
            countView = (TextView) convertView.findViewById(R.id.tv_drug_count);
            usageView = (TextView) convertView.findViewById(R.id.tv_drug_usage);
            bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            bottomLineIv = (ImageView) convertView.findViewById(R.id.bottom_line_iv);
        }
    }
}
