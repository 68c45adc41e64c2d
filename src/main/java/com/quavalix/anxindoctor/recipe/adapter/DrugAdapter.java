/*
 * A list adapter over mData that keeps the placeholder row last: addDrug inserts before it,
 * replaceDrug swaps a row by drug id, and getDrugList filters rows out by empty id.
 */
package com.quavalix.anxindoctor.recipe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Drug;

import java.util.ArrayList;
import java.util.List;

/**
 * The drugs of a prescription being written. The last row is a drug without id, shown as
 * "添加药品"; new drugs go in before it.
 */
public class DrugAdapter extends MyBaseAdapter<Drug> {

    public DrugAdapter(Context context) {
        super(context);
    }

    public void setData(List<Drug> data) {
        updateData(data);
    }

    public void addDrug(Drug drug) {
        // Inserts at size minus 1 so the placeholder stays last; with 3 rows the drug goes to
        // index 2, and on an empty list max clamps the index to 0.
        mData.add(Math.max(mData.size() - 1, 0), drug);
        notifyDataSetChanged();
    }

    public void replaceDrug(Drug drug, String drugId) {
        for (int i = 0; i < mData.size(); i++) {
            // Only the first match is replaced; if no id matches, the list stays unchanged, yet
            // the view is still refreshed.
            if (TextUtils.equals(mData.get(i).getDrugId(), drugId)) {
                mData.set(i, drug);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** The drugs without the trailing "添加药品" row. */
    public List<Drug> getDrugList() {
        List<Drug> list = new ArrayList<>();
        for (Drug drug : mData) {
            // Filters by empty id, so any row without an id is dropped, not only the last one.
            if (!TextUtils.isEmpty(drug.getDrugId())) {
                list.add(drug);
            }
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are recycled, so every text below is set for both kinds of row to overwrite
            // values left from an earlier row.
            convertView = View.inflate(mContext, R.layout.item_add_drug, null);
        }
        Drug drug = getItem(position);
        // Rows are told apart by an empty drug id, not by their position.
        boolean isAddRow = TextUtils.isEmpty(drug.getDrugId());
        ((TextView) convertView.findViewById(R.id.drug_name_tv)).setText(isAddRow ? "添加药品" : drug.getName());
        ((TextView) convertView.findViewById(R.id.standard_tv)).setText(isAddRow ? "" : String.format("数量：%d（盒）", drug.getSumDose()));
        ((TextView) convertView.findViewById(R.id.vendor_tv)).setText(isAddRow ? "" : String.format("用法用量：%s，%s，%s，用药%d天",
                drug.getUsage(), drug.getDoseDes(), drug.getOftenDes(), drug.getUseDays()));
        // The delete icon is hidden for every row.
        convertView.findViewById(R.id.del_iv).setVisibility(View.GONE);
        return convertView;
    }
}
