// Stand-in written for this project for supercwn SuperRecycleView (OnItemDragListener): positions are data indexes.
package com.superrecycleview.superlibrary.callback;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);
}
