// Stand-in written for this project for supercwn SuperRecycleView (ItemDragAndSwipeCallback): drag-only ItemTouchHelper callback.
package com.superrecycleview.superlibrary.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.superrecycleview.superlibrary.adapter.BaseItemDraggableAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter<?> adapter;
    private int dragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    private boolean dragging;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setDragMoveFlags(int flags) {
        dragMoveFlags = flags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return adapter.dataPosition(holder) < 0 ? 0 : makeMovementFlags(dragMoveFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Swiping is always off, so onSwiped never runs, unlike the library's callback, which can also
     * let rows be swiped away.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (adapter.dataPosition(target) < 0) return false;
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            dragging = true;
            adapter.onItemDragStart(holder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (dragging) {
            dragging = false;
            adapter.onItemDragEnd(holder);
        }
    }
}
