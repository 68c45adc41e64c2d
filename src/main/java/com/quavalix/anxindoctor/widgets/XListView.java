/*
 * Extends ListView with a pull-down header that grows while the user drags at the top of the list
 * and a tap- or scroll-triggered footer for loading more rows. onTouchEvent resizes the header and
 * starts a refresh on release. onScrollStateChanged starts a load when scrolling stops at the end.
 * Both paths report to the one XListViewListener. The refreshing and loading flags block repeat
 * starts until the caller ends each one with stopRefresh or stopLoadMore.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a header that grows while pulled) and load-more (a footer
 * that loads when the list is scrolled to its end or tapped). One header view comes before the
 * adapter's rows, so item positions start at 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * startRefresh calls onRefresh and startLoadMore calls onLoadMore, once per start, and only
     * when a listener has been set.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Neither sub-interface adds a method, so any of the three types can be passed to
     * setXListViewListener.
     */
    public interface OnLoadmoreListener extends XListViewListener {
    }

    public interface IXListViewListener extends XListViewListener {
    }

    /**
     * The header grows by the finger's travel divided by this ratio, so a 90px drag adds 50px of
     * header.
     */
    private static final float PULL_RATIO = 1.8f;
    private XListViewListener listener;
    private final TextView header;
    private final TextView footer;
    /**
     * 60dp in pixels, so 120px at density 2; a header at least this tall on release starts a
     * refresh, and the footer is three quarters of it, 90px.
     */
    private final int triggerHeight;
    private boolean refreshEnable = true;
    private boolean loadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture is being tracked; any action other than down or move resets it.
     */
    private float lastY = -1;
    /**
     * Holds the caller's listener; the list registers itself with the superclass and forwards each
     * event here.
     */
    private OnScrollListener scrollListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * d);
        header = makeText(context, "下拉刷新");
        // The header starts at zero height, so nothing shows until the user pulls.
        header.setHeight(0);
        footer = makeText(context, "查看更多");
        footer.setHeight(triggerHeight * 3 / 4);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The header takes position 0, so getFirstVisiblePosition() == 0 means it is at the top;
        // it is not selectable.
        addHeaderView(header, null, false);
        // Calls super because the override below only stores the caller's listener and would not
        // register this list.
        super.setOnScrollListener(this);
    }

    private static TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(0xff999999);
        return tv;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        // A collapsed header plus refreshEnable false makes onTouchEvent ignore pulls.
        if (!enable) {
            header.setHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // Returning early keeps the footer from being added twice or removed when it was never
        // added.
        if (enable == loadEnable) {
            return;
        }
        loadEnable = enable;
        if (enable) {
            footer.setText("查看更多");
            addFooterView(footer, null, false);
        } else {
            removeFooterView(footer);
        }
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The header is held at the trigger height until stopRefresh collapses it.
        header.setHeight(triggerHeight);
        header.setText("正在刷新...");
        // Scrolls to the header so the expanded header is in view.
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
        header.setHeight(0);
    }

    private void startLoadMore() {
        // Load-more is skipped while disabled, while a load is running or during a refresh;
        // stopLoadMore must be called before the next load can start.
        if (!loadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is 0 when no down event was seen, so the header does not jump on the first
                // move.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls count only at the top; an upward move shrinks a visible header, but with
                // the header collapsed it just scrolls the list.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getHeight() > 0 || dy > 0)) {
                    // Example: header 100px, dy 36: 100 + 36 / 1.8 = 120, which reaches a 120px
                    // trigger; upward moves are clamped at 0.
                    header.setHeight(Math.max(0, (int) (header.getHeight() + dy / PULL_RATIO)));
                    header.setText(header.getHeight() >= triggerHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    // Consuming the move stops the list from scrolling while the header resizes.
                    return true;
                }
                break;
            default:
                // Up, cancel and every other action end the gesture.
                lastY = -1;
                if (!refreshing && header.getHeight() > 0) {
                    // A long enough pull starts the refresh; a shorter one, or any pull while
                    // refresh is disabled, collapses the header.
                    if (refreshEnable && header.getHeight() >= triggerHeight) {
                        startRefresh();
                    } else {
                        header.setHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The list keeps listening itself (for load-more) and passes scroll events on. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // The count includes the header and the footer: with 20 rows both are added, giving 22, so
        // an idle stop with position 21 visible starts a load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
