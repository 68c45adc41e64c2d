/*
 * Binds each Drug in a template being built into one row: name, box count, dosage line, thumbnail,
 * stock status label and a delete icon. convert fills every view on each bind. It uses getText to
 * restyle the value part of the count and dosage strings, and setDrugStatus to show or hide the
 * status label. The edit flag and the delete listener are set from outside and read at bind time,
 * so a change to either shows only on rows bound afterwards.
 */
package com.quavalix.anxindoctor.biz.template.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.R.id;
import com.quavalix.anxindoctor.R.layout;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class TemplateAddDrugAdapter extends SuperBaseAdapter<Drug> {

    /**
     * When true, convert hides the delete icon on every row; the rest of the row is bound the same
     * way.
     */
    private boolean isEdit = false;
    /**
     * Receives delete-icon clicks; the clicked view carries the row position as its tag.
     */
    private View.OnClickListener onClickListener;

    public TemplateAddDrugAdapter(Context context) {
        super(context);
    }

    /**
     * Applies a normal-style span and the black color resource from start up to end, so text
     * before start keeps the TextView's own style. For "数量：2（盒）" with start 3, the span covers
     * "2（盒）".
     */
    private SpannableString getText(String text, int start, int end) {
        SpannableString  ss = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  ss;
    }

    /**
     * The label is hidden first so a reused row does not keep the previous drug's label. Status 2
     * shows "已下架" (delisted), 3 shows "暂无库存" (out of stock), and any other value leaves it hidden.
     */
    private void setDrugStatus(BaseViewHolder holder, Drug drug) {
        holder.setVisible(id.tv_status_text, false);
        if (drug.getDrugStatus() == 2) {//下架说明
            holder.setVisible(id.tv_status_text, true);
            holder.setText(id.tv_status_text, "已下架");
        } else if (drug.getDrugStatus() == 3) { //无货
            holder.setVisible(id.tv_status_text, true);
            holder.setText(id.tv_status_text, "暂无库存");
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnItemDeleteListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    @Override
    protected void convert(BaseViewHolder holder, Drug memberInfo, final int position) {
        holder.setText(id.drug_name_tv, memberInfo.getName());
        String sum = String.format("数量：%d（盒）", memberInfo.getSumDose());
        // Index 3 skips the three-character "数量：" prefix, so only the count and unit are
        // recolored.
        holder.setText(id.standard_tv, getText(sum, 3, sum.length()));
        setDrugStatus(holder, memberInfo);
        // Fills the drug_dose string resource with usage, dose (through floatToString), dose unit
        // text, frequency text and days, in that order.
        String result = String.format(mContext.getString(R.string.drug_dose), memberInfo.getUsage(), StringUtils.floatToString(memberInfo.getDose()), memberInfo.getDoseDes(), memberInfo.getOftenDes(), memberInfo.getUseDays());
        // The first five characters of the formatted dose line keep the view's own style.
        holder.setText(id.vendor_tv, getText(result, 5, result.length()));
        ImageView imageView = (ImageView) holder.getView(id.iv_drug_icon);
        ImageUtils.loadThumbnailUrl(mContext, memberInfo.getImage(), imageView, R.drawable.icon_drug_default);
        holder.setVisible(id.del_iv, !isEdit);
        holder.setOnClickListener(id.del_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The position is the one captured at bind time; the listener reads it back
                    // with getTag().
                    v.setTag(position);
                    onClickListener.onClick(v);
                }
            }
        });

    }

    @Override
    protected int getItemViewLayoutId(int layoutId, Drug entity) {
        // Every row uses the same layout, whatever type or entity is passed.
        return layout.item_add_drug;
    }
}
