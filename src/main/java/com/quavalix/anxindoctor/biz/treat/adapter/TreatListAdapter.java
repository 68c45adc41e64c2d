package com.quavalix.anxindoctor.biz.treat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/** The online treatment orders: patient icon, name, illness description and last change time. */
public class TreatListAdapter extends SuperBaseAdapter<TreatChat> {

    public TreatListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new ImageView(mContext), new LinearLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (12 * d), 0, 0, 0);
        TextView name = new TextView(mContext);
        name.setTextColor(0xff333333);
        texts.addView(name);
        TextView des = new TextView(mContext);
        des.setSingleLine(true);
        texts.addView(des);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(mContext));
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatChat item, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ImageUtils.loadCircleIcon(mContext, item.getIcon(), (ImageView) row.getChildAt(0));
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(item.getName());
        ((TextView) texts.getChildAt(1)).setText(item.getIllnessDes());
        ((TextView) row.getChildAt(2)).setText(DateUtils.formatTimestamp(item.getMt(), "MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, TreatChat item) {
        return 0;
    }
}
