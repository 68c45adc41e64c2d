// Stand-in written for this project for baoyz PullRefreshLayout: pull-down-to-refresh around one child, built on
// SwipeRefreshLayout (one spinner look whatever the style).
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {
    private int refreshStyle;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setRefreshStyle(int style) {
        refreshStyle = style;
    }
}
