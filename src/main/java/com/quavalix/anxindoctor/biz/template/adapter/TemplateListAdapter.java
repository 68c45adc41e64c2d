/*
 * Shows saved prescription templates, one row per TemplateDrug.ListBean: the template name, the
 * names of its diagnoses joined into one line, and a preview of its first drug only. convert calls
 * setIllness and setDrug on every bind. setDrug hides the whole drug block when the list is empty;
 * otherwise it fills name, box count, dosage, thumbnail and stock label the same way the add-drug
 * rows do. getData hands callers the same list the adapter binds from.
 */
package com.quavalix.anxindoctor.biz.template.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.R.id;
import com.quavalix.anxindoctor.R.layout;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.TemplateDrug;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TemplateListAdapter extends SuperBaseAdapter<TemplateDrug.ListBean> {

    public TemplateListAdapter(Context context) {
        super(context);
    }

    /**
     * Restyles text from start to end with a normal-style span and the black color resource; text
     * before start keeps the TextView's own style.
     */
    private SpannableString getText(String text, int start, int end) {
        SpannableString  ss = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  ss;
    }


    private void setDrug(BaseViewHolder holder, TemplateDrug.ListBean listBean) {
        List<Drug> drugList = listBean.getDrugList();
        // The drug block is visible only when the template has at least one drug; with none, the
        // views inside keep what an earlier bind put there but stay hidden.
        holder.setVisible(id.ll_drug,drugList.size()>0);
        if (drugList.size() > 0) {
            // Only the first drug is previewed, so a template with three drugs still shows one.
            Drug drug = drugList.get(0);
            ImageView imageView = (ImageView) holder.getView(id.iv_drug_icon);
            ImageUtils.loadThumbnailUrl(mContext, drug.getImage(), imageView, R.drawable.icon_drug_default);
            holder.setText(id.drug_name_tv, drug.getName());
            String sum = String.format("数量：%d（盒）", drug.getSumDose());
            // Start 3 skips "数量：", so for a count of 2 the span covers "2（盒）".
            holder.setText(id.standard_tv, getText(sum, 3, sum.length()));
            setDrugStatus(holder,drug);
            String result = String.format(mContext.getString(R.string.drug_dose), drug.getUsage(), StringUtils.floatToString(drug.getDose()), drug.getDoseDes(), drug.getOftenDes(), drug.getUseDays());
            // The first five characters of the dose line, built from the drug_dose resource, are
            // left unstyled.
            holder.setText(id.vendor_tv, getText(result, 5, result.length()));
        }
    }

    private void setDrugStatus(BaseViewHolder holder, Drug drugList) {
        // Reset on every bind so reused rows drop an old label; 2 means delisted, 3 means out of
        // stock, and other values leave it hidden.
        holder.setVisible(id.tv_status_text, false);
        if (drugList.getDrugStatus() == 2) {//下架说明
            holder.setVisible(id.tv_status_text, true);
            holder.setText(id.tv_status_text, "已下架");
        } else if (drugList.getDrugStatus() == 3) { //无货
            holder.setVisible(id.tv_status_text, true);
            holder.setText(id.tv_status_text, "暂无库存");
        }
    }


    private void setIllness(BaseViewHolder holder, TemplateDrug.ListBean memberInfo) {
        StringBuilder builder = new StringBuilder();
        // Stays null when the template has no diagnosis list, and the row then shows empty text.
        List<String> illness = null;
        if (memberInfo.getIllList() != null) {
            illness = new ArrayList<>();
            for (Diagnosisillness il : memberInfo.getIllList()) {
                illness.add(il.getName());
            }
            // Names are joined with a full-width comma, so diagnoses A and B give "A，B"; an empty
            // list gives an empty line.
            builder.append(TextUtils.join("，", illness));
        }
        holder.setText(id.tv_illness, builder.toString());
    }

    public List<TemplateDrug.ListBean> getData() {
        // Returns the live backing list, not a copy, so a caller's changes reach the adapter but
        // need a notify call before they show.
        return this.mData;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TemplateDrug.ListBean memberInfo, final int position) {
        holder.setText(id.tv_t_name, memberInfo.getTemplateName());
        setIllness(holder, memberInfo);
        setDrug(holder, memberInfo);
    }

    @Override
    protected int getItemViewLayoutId(int layoutId, TemplateDrug.ListBean entity) {
        // One layout for every row.
        return layout.item_drug_info;
    }
}
