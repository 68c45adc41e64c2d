/*
 * Builds a vertical icon-and-text LinearLayout in code, hidden at first. It places that layout
 * either inside a given container or right after a data view in the data view's parent. Showing it
 * hides the data view and hiding it shows the data view again, so only one of the two is visible
 * at a time. A click anywhere on the layout calls the retry listener, if one is set. Several alias
 * methods just forward to the data-view, image, text and visibility setters.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon and text shown in place of a data view when it has nothing to show; a tap on it retries.
 */
public class EmptyView {
    private final LinearLayout layout;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Null until setDataView is called; while it is null, setVisible only shows or hides the empty
     * layout.
     */
    private View dataView;
    private RetryListener retryListener;

    public EmptyView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        layout.addView(imageView);
        layout.addView(textView);
        layout.setVisibility(View.GONE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /** Shows the icon and text inside the given container. */
    public EmptyView(View container, Context context) {
        // container must be a ViewGroup, or the cast on the next line throws ClassCastException.
        this(context);
        ((ViewGroup) container).addView(layout);
    }

    /** Puts the empty view beside the data view in its parent, in the same place. */
    public void setDataView(View view) {
        dataView = view;
        // view must already have a parent ViewGroup, or the addView below throws
        // NullPointerException.
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // LinearLayout params are copied, so the empty view gets the data view's weight and
        // margins without sharing the same object; any other parent gets MATCH_PARENT in both
        // directions.
        if (lp instanceof LinearLayout.LayoutParams) {
            lp = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Detaches the layout from any earlier parent, so calling this again moves it instead of
        // failing because it already has a parent.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // Inserted directly after the data view, so in a linear parent it takes the same slot when
        // the data view is GONE.
        parent.addView(layout, parent.indexOfChild(view) + 1, lp);
    }

    public void bindListView(View view) {
        setDataView(view);
    }

    public void bindView(View view) {
        setDataView(view);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setEmptyIcon(int resId) {
        setImage(resId);
    }

    public void setMessage(String text) {
        textView.setText(text);
    }

    public void setEmptyText(String text) {
        setMessage(text);
    }

    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /** Shows the empty view and hides the data view, or the other way round. */
    public void setVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (dataView != null) {
            dataView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmptyVisible(boolean visible) {
        setVisible(visible);
    }

    public void showEmpty(boolean empty, View view) {
        // The view is bound only the first time; on later calls the view argument is ignored.
        if (dataView == null) {
            setDataView(view);
        }
        setVisible(empty);
    }

    public void showEmpty(boolean empty) {
        setVisible(empty);
    }

    public interface RetryListener {
        void onRetry();
    }
}
