/*
 * Lists feedback questions, each row showing the question text and a label for whether it has been
 * answered. A row counts as answered only when its answer is non-empty, and each state gets its
 * own fixed label text and color. The context for inflating rows comes from the
 * BaseActivityCallback given to the constructor.
 */
package com.quavalix.anxindoctor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.vo.FeedBackCommon;

public class FeedBackAdapter extends MyBaseAdapter<FeedBackCommon> {

    private BaseActivity.BaseActivityCallback callBack;

    public FeedBackAdapter(BaseActivity.BaseActivityCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Empties the list in place without calling notifyDataSetChanged, so the caller has to refresh
     * the view after clearing.
     */
    @Override
    public void clearData() {
        if (mData.size() > 0) {
            mData.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(callBack.getContext()).inflate(R.layout.feedback_item_1, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        FeedBackCommon item = mData.get(position);
        if (item != null) {
            holder.itemView.setText(item.getQuestion());
        }
        // A null or empty answer selects the unanswered label and color; any other answer selects
        // the answered pair. Both branches set text and color, so a recycled row never keeps the
        // other state.
        if(TextUtils.isEmpty(item.getAnswer())){
            holder.item_select_iv.setText("未答复");
            holder.item_select_iv.setTextColor(Color.parseColor("#F5635F"));
        }else {
            holder.item_select_iv.setText("已答复");
            holder.item_select_iv.setTextColor(Color.parseColor("#0DB789"));
        }

        return convertView;
    }

    public class ItemViewHolder {
        public TextView itemView;
        public View divider1;
        public TextView item_select_iv;

        public ItemViewHolder(View view) {
            item_select_iv = (TextView) view.findViewById(R.id.item_select_iv);
            itemView = (TextView) view.findViewById(R.id.name_item);
            // The divider is looked up, but getView leaves it as the layout defines it.
            divider1 = view.findViewById(R.id.divider);
        }
    }

}
