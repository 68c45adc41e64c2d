// Stand-in written for this project for donkingliang GroupedRecyclerViewAdapter (StickyHeaderLayout): a FrameLayout around
// a RecyclerView that, while sticky, keeps the header of the top group pinned over the list.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {
    private boolean sticky = true;
    private BaseViewHolder pinned;
    private RecyclerView.Adapter<?> pinnedFor;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        if (!sticky && pinned != null) pinned.itemView.setVisibility(GONE);
    }

    private void update(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        int first = rv.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() : -1;
        if (!sticky || !(a instanceof GroupedRecyclerViewAdapter) || first < 0) {
            if (pinned != null) pinned.itemView.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter ga = (GroupedRecyclerViewAdapter) a;
        int g = ga.getGroupPositionForPosition(first);
        if (g < 0 || !ga.hasHeader(g)) {
            if (pinned != null) pinned.itemView.setVisibility(GONE);
            return;
        }
        if (pinned == null || pinnedFor != a) {
            if (pinned != null) removeView(pinned.itemView);
            pinned = ga.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            pinnedFor = a;
            addView(pinned.itemView);
        }
        ga.onBindHeaderViewHolder(pinned, g);
        pinned.itemView.setVisibility(VISIBLE);
        View next = rv.getLayoutManager().findViewByPosition(ga.getPositionForGroupHeader(g + 1));
        int h = pinned.itemView.getHeight();
        pinned.itemView.setTranslationY(next != null && h > 0 ? Math.min(0, next.getTop() - h) : 0);
    }
}
