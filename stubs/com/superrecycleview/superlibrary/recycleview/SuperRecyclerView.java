// Stand-in written for this project for supercwn SuperRecycleView (SuperRecyclerView): a RecyclerView with pull-down
// refresh and load-more at the end. The adapter is wrapped: row 0 is the refresh header, the last row the load-more footer.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

public class SuperRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = -1, TYPE_FOOTER = -2;
    private LoadingListener listener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loading;
    private int refreshStyle, loadingMoreStyle;
    private final FrameLayout header, footer;
    private final int threshold;
    private float lastY = -1;
    private WrapAdapter wrap;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = box(context, -1, 0);
        footer = box(context, -1, -2);
        header.getChildAt(0).setVisibility(GONE);
        footer.getChildAt(0).setVisibility(GONE);
    }

    private static FrameLayout box(Context context, int w, int h) {
        FrameLayout f = new FrameLayout(context);
        f.setLayoutParams(new RecyclerView.LayoutParams(w, h));
        f.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return f;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled) completeRefresh();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) completeLoadMore();
    }

    /**
     * The style passed here, and to setLoadingMoreProgressStyle, is only stored and never read:
     * the header and footer always show a plain ProgressBar. The library's view instead switches
     * its loading indicator to the chosen style.
     */
    public void setRefreshProgressStyle(int style) {
        refreshStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreStyle = style;
    }

    public void completeRefresh() {
        refreshing = false;
        headerHeight(0);
    }

    public void completeLoadMore() {
        loading = false;
        footer.getChildAt(0).setVisibility(GONE);
    }

    private void headerHeight(int h) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, h);
        header.setLayoutParams(lp);
        header.getChildAt(0).setVisibility(h > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshing || listener == null) return super.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || lastY == -1) lastY = e.getRawY();
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = (e.getRawY() - lastY) / 2;
            lastY = e.getRawY();
            int h = header.getLayoutParams().height;
            if (header.getParent() != null && !canScrollVertically(-1) && (dy > 0 || h > 0)) {
                headerHeight((int) (h + dy));
                if (h + dy > 0) return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (header.getLayoutParams().height >= threshold) {
                refreshing = true;
                headerHeight(threshold);
                listener.onRefresh();
            } else {
                headerHeight(0);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        // Load-more fires here only under a LinearLayoutManager, which includes GridLayoutManager
        // since it extends LinearLayoutManager. A StaggeredGridLayoutManager never triggers
        // onLoadMore in this stub, unlike the library, which also checks the last visible
        // positions of staggered layouts.
        if (state != SCROLL_STATE_IDLE || listener == null || !loadMoreEnabled || loading || refreshing
                || !(lm instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lm.getChildCount() > 0 && last >= lm.getItemCount() - 1 && lm.getItemCount() > lm.getChildCount()) {
            loading = true;
            footer.getChildAt(0).setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) wrap.inner.unregisterAdapterDataObserver(wrap.observer);
        wrap = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrap);
        spans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spans();
    }

    /** Header, footer and the inner adapter's own header/footer rows (negative types) take a whole grid row. */
    private void spans() {
        if (!(getLayoutManager() instanceof GridLayoutManager) || wrap == null) return;
        final GridLayoutManager g = (GridLayoutManager) getLayoutManager();
        g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wrap.getItemViewType(position) < 0 ? g.getSpanCount() : 1;
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + 1, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + 1, to + 1);
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) return inner.onCreateViewHolder(parent, viewType);
            View v = viewType == TYPE_HEADER ? header : footer;
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            return new ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) inner.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) inner.onBindViewHolder(holder, position - 1, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.itemView != header && holder.itemView != footer) inner.onViewRecycled(holder);
        }
    }
}
