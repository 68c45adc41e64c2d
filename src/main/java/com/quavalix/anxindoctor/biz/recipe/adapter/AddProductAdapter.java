/*
 * Lists the drugs already picked, showing each one's name, its price formatted from `getPrice()`
 * with a yen pattern, and its quantity. The delete icon keeps three things in step:
 * `ChatConstants.drugCache`, this adapter's list, and listeners of `ProductSelectionChangedEvent`.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.event.ProductSelectionChangedEvent;
import com.quavalix.anxindoctor.util.StringUtils;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;

public class AddProductAdapter extends SuperBaseAdapter<Drug> {


    public AddProductAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(com.superrecycleview.superlibrary.adapter.BaseViewHolder holder, final Drug item, final int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_price, StringUtils.formatCentsWithPattern(item.getPrice(), "¥ ##0.00"));
        holder.setText(R.id.tv_count, String.format("数量：%s", item.getSumDose()));
        // Records the gap between the layout position and the data position, for example rows
        // placed ahead of the data. If the layout position is 3 and the data position is 2, the
        // offset is 1. Subtracting it at click time turns the row's current adapter position back
        // into a data index.
        final int offset = holder.getLayoutPosition() - position;
        // The index is worked out inside the listener, not captured at bind time. After earlier
        // deletions, a row that has moved up still removes its own item.
        holder.setOnClickListener(R.id.del_iv, v -> {
            int current = holder.getAdapterPosition();
            // `getAdapterPosition()` returns `-1` (`NO_POSITION`) while a row is being removed or
            // is not bound, so those clicks are ignored.
            if (current >= 0) {
                removeDrug(item, current - offset, v);
            }
        });
    }

    /**
     * The cache and the list are both updated before ProductSelectionChangedEvent is posted, so anything
     * handling the event sees the state after removal.
     */
    private void removeDrug(Drug drug, int position, View v) {
        ChatConstants.drugCache.remove(drug.getDrugId());
        deleteItem(position);
        EventBus.getDefault().post(new ProductSelectionChangedEvent());
    }


    @Override
    protected int getItemViewLayoutId(int position, Drug item) {
        return R.layout.item_add_product;
    }
}
