/*
 * Shows the drugs being added to a prescription, with a thumbnail, the name, a quantity line and a
 * usage line. The label part of each text line stays in the layout's style and the value part is
 * styled by `getText`. Deleting a row is handed to the listener registered through
 * `setOnItemDeleteListener`, which reads the row index from the clicked view's tag.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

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
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PrescribeAddDrugAdapter extends SuperBaseAdapter<Drug> {

    /**
     * Receives delete clicks. It may stay null, and then delete taps do nothing.
     */
    private View.OnClickListener onClickListener;

    public PrescribeAddDrugAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Applies a normal style span and a black colour span to the characters from `start`
     * (inclusive) to `end` (exclusive). Callers pass the length of the label as `start`, so only
     * the value after the label is recoloured.
     */
    private SpannableString getText(String text, int start, int end) {
        SpannableString spanString = new SpannableString(text);
        StyleSpan span = new StyleSpan(Typeface.NORMAL);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        spanString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public void setOnItemDeleteListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    protected void convert(BaseViewHolder holder, Drug drug, final int position) {
        holder.setText(R.id.drug_name_tv, drug.getName());
        String counts = String.format("数量：%d（盒）", drug.getSumDose());
        // The label "数量：" is 3 characters long, so for "数量：2（盒）" (7 characters) characters 3 to 7,
        // "2（盒）", are styled.
        holder.setText(R.id.standard_tv, getText(counts, 3, counts.length()));
        String vendor = String.format("用法用量：%s，%s%s，%s，用药%d天", drug.getUsage(),StringUtils.floatToString(drug.getDose()), drug.getDoseDes(), drug.getOftenDes(), drug.getUseDays());
        // The label "用法用量：" is 5 characters, so everything after it, from index 5 to the end,
        // takes the black style.
        holder.setText(R.id.vendor_tv, getText(vendor, 5, vendor.length()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_drug_icon);
        ImageUtils.loadThumbnailUrl(mContext, drug.getImage(), imageView, R.drawable.icon_drug_default);

        holder.setOnClickListener(R.id.del_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Puts the position captured when this row was bound into the view's tag
                    // before calling the listener. The listener has to read the tag to know which
                    // row was meant.
                    v.setTag(position);
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, Drug item) {
        return R.layout.item_add_drug;
    }
}
