/*
 * Inflates the ignore-reason item layout on its own and exposes its reason text and selection icon
 * for the caller to fill.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

/**
 * 忽略原因的item
 */

public class IgnoreReasonItem {
    public TextView reasonText;
    public ImageView selectIcon;
    private View itemView;
    private Context context;

    public IgnoreReasonItem(Context context) {
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        // With a null parent the inflated view has no parent and its root layout_ attributes are
        // not applied; the caller must add getItemView to a container.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_ignore_reason, null);
        reasonText = itemView.findViewById(R.id.tv_item_reason);
        selectIcon = itemView.findViewById(R.id.iv_select);
    }

    public View getItemView() {
        return itemView;
    }
}
