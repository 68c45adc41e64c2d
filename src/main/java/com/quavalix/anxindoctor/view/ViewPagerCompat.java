/*
 * Overrides both touch hooks so that, with touchMode off, the pager neither intercepts nor handles
 * touches.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose paging by swipe can be switched off (setViewTouchMode(false)). */
public class ViewPagerCompat extends ViewPager {

    private boolean touchMode = true;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the child views instead of letting the
        // pager take it over to swipe.
        return touchMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchMode && super.onTouchEvent(ev);
    }
}
