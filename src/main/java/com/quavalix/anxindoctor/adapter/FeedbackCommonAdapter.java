/*
 * Binds each FeedBackCommon's question into an item_feedback_common row of a SuperBaseAdapter
 * list, drawing a divider under each row except the last.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FeedbackCommonAdapter extends SuperBaseAdapter<FeedBackCommon> {

    public FeedbackCommonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedBackCommon common, int position) {
        holder.setText(R.id.tv_item_name, common.getQuestion());
        // The divider is hidden only at position getDataCount() - 1; with 5 items, that is
        // position 4.
        holder.setVisible(R.id.line, position != getDataCount() - 1);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, FeedBackCommon d) {
        return R.layout.item_feedback_common;
    }
}
