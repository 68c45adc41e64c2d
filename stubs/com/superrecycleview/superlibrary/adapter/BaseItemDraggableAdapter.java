// Stand-in written for this project for supercwn SuperRecycleView (BaseItemDraggableAdapter): rows reorder by dragging,
// started from a toggle view (touch or long press) or a long press on the row.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.superrecycleview.superlibrary.callback.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T> extends SuperBaseAdapter<T> {
    private ItemTouchHelper itemTouchHelper;
    private OnItemDragListener dragListener;
    private boolean dragOnLongPress = true;
    private int toggleViewId;

    public BaseItemDraggableAdapter(Context context, List<T> data) {
        super(context);
        if (data != null) mData = data;
    }

    public void enableDragItem(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        dragListener = listener;
    }

    public void setToggleDragOnLongPress(boolean longPress) {
        dragOnLongPress = longPress;
    }

    public void setToggleViewId(int viewId) {
        toggleViewId = viewId;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int p = position - getHeaderCount();
        if (itemTouchHelper == null || p < 0 || p >= mData.size()) return;
        View toggle = toggleViewId != 0 ? holder.getView(toggleViewId) : null;
        if (toggle == null) toggle = holder.itemView;
        if (dragOnLongPress) {
            toggle.setOnLongClickListener(v -> {
                itemTouchHelper.startDrag(holder);
                return true;
            });
        } else if (toggle != holder.itemView) {
            toggle.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(holder);
                return false;
            });
        }
    }

    /** Data index of a holder, or -1 for header and footer rows. */
    public int dataPosition(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition() - outerOffset - getHeaderCount();
        return p >= 0 && p < mData.size() ? p : -1;
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (dragListener != null) dragListener.onItemDragStart(holder, dataPosition(holder));
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source), to = dataPosition(target);
        if (from < 0 || to < 0) return;
        if (from < to) for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        else for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        notifyItemMoved(from + getHeaderCount(), to + getHeaderCount());
        if (dragListener != null) dragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (dragListener != null) dragListener.onItemDragEnd(holder, dataPosition(holder));
    }
}
