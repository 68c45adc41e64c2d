/*
 * ViewPager that swallows any exception from the superclass's touch interception and touch
 * handling. A failed intercept is treated as not intercepting. onTouchEvent never reports the
 * event as consumed.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ImageViewPager.java
 *
 * 忽略父类触摸处理异常的ViewPager
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //父类抛出异常时不拦截
        boolean b = false;
        try {
            b = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //交给父类处理, 但不消费事件
        try {
            super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        // The superclass has already processed the event, yet false is returned to the dispatching
        // parent.
        return false;
    }
}
