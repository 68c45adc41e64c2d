package com.quavalix.anxindoctor.biz.treat.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.vo.BizItem;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The "more" panel of a chat: an icon and a name per function, a red dot on new ones. */
public class MoreBizListAdapter extends SuperBaseAdapter<BizItem> {

    public static final String CALL_CODE = "call";

    public MoreBizListAdapter(Context context) {
        super(context);
    }

    /** Adds the phone call entry (red-dotted until the call guide was used) or removes it. */
    public void updateCallPhone(boolean show) {
        List<BizItem> items = new ArrayList<>();
        for (BizItem item : mData) {
            if (!CALL_CODE.equals(item.getFuncCode())) {
                items.add(item);
            }
        }
        if (show) {
            BizItem call = new BizItem("电话沟通", android.R.drawable.ic_menu_call, CALL_CODE);
            Object dao = RouterManager.getInstance().getByPath("/common/dao/bizTime");
            call.setShowRed(dao instanceof BizTimeDaoService && !((BizTimeDaoService) dao).findBooleanById("CALL_GUIDE_RED"));
            items.add(call);
        }
        updateData(items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout iconBox = new FrameLayout(mContext);
        iconBox.addView(new ImageView(mContext), new FrameLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
        View dot = new View(mContext);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(0xffff3b30);
        dot.setBackgroundDrawable(red);
        iconBox.addView(dot, new FrameLayout.LayoutParams((int) (8 * d), (int) (8 * d), Gravity.END | Gravity.TOP));
        cell.addView(iconBox);
        TextView name = new TextView(mContext);
        name.setTextColor(0xff666666);
        name.setPadding(0, (int) (6 * d), 0, 0);
        cell.addView(name);
        return new BaseViewHolder(cell);
    }

    @Override
    protected void convert(BaseViewHolder holder, BizItem item, int position) {
        LinearLayout cell = (LinearLayout) holder.itemView;
        FrameLayout iconBox = (FrameLayout) cell.getChildAt(0);
        ((ImageView) iconBox.getChildAt(0)).setImageResource(item.getIcon());
        iconBox.getChildAt(1).setVisibility(item.isShowRed() ? View.VISIBLE : View.GONE);
        ((TextView) cell.getChildAt(1)).setText(item.getName());
    }

    @Override
    protected int getItemViewLayoutId(int position, BizItem item) {
        return 0;
    }
}
