package com.quavalix.anxindoctor.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.superrecycleview.superlibrary.b.c_2;
import com.superrecycleview.superlibrary.b.d_2;

/**
 * List of common feedback questions.
 */
public class FeedbackCommonAdapter extends d_2<FeedBackCommon> {

    public FeedbackCommonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(c_2 holder, FeedBackCommon common, int position) {
        holder.g0(R.id.tv_item_name, common.getQuestion());
        // false only for the last item.
        holder.k0(R.id.line, position != getDataCount() - 1);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, FeedBackCommon d) {
        return R.layout.item_feedback_common;
    }
}
