/*
 * Renders drug search results as list rows, one Drug per row. getView inflates a row only when no
 * recycled view is given and caches its four text views in a ViewHolder kept in the view's tag. It
 * then fills name, standard and vendor, and shows a highlighted price only when the price is
 * positive.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.TextFormatter;

/**
 * 药品搜索Adapter
 */
public class SearchDrugBackupAdapter extends MyBaseAdapter<Drug> {

    public SearchDrugBackupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means nothing to recycle, so a row is inflated and its holder attached;
        // otherwise the holder from an earlier call is reused.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_search_drug, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        Drug item = getItem(i);
        vh.drugNameView.setText(item.getName());
        vh.standardView.setText(item.getStandard());
        vh.vendorView.setText(item.getVendor());
        // Zero or negative prices hide the price line; both branches set visibility because a
        // recycled row may carry the other state.
        if (item.getPrice() > 0) {
            vh.priceView.setVisibility(View.VISIBLE);
            String text = String.format("参考价格：%s", TextFormatter.formatNumber(item.getPrice(), "¥ ##0.00"));
            // colour the price part after the 5-character label
            vh.priceView.setText(TextFormatter.highlightRange((CharSequence) text, 5, text.length(),
                    mContext.getResources().getColor(R.color.orange_level_two)));
        } else {
            vh.priceView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the row's text views so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder {
        public TextView drugNameView;
        public TextView standardView;
        public TextView vendorView;
        public TextView priceView;

        public ViewHolder(View view) {
            drugNameView = (TextView) view.findViewById(R.id.drug_name_tv);
            standardView = (TextView) view.findViewById(R.id.standard_tv);
            vendorView = (TextView) view.findViewById(R.id.vendor_tv);
            priceView = (TextView) view.findViewById(R.id.price_tv);
        }
    }

}
