/*
 * A surface view that follows the finger once a touch has moved far enough, staying inside its
 * parent, and treats a touch that never moved that far as a click. onTouchEvent keeps the down
 * point and the dragged flag across the events of one gesture.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.webrtc.sdk.SophonSurfaceView;

/** The small video window (an RTC surface) that can be dragged around inside its parent; a tap clicks it. */
public class DragSurfaceView extends SophonSurfaceView {

    private float downX;
    private float downY;
    private boolean dragged;

    public DragSurfaceView(Context context) {
        super(context);
    }

    public DragSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records a point in view-local coordinates; because the view itself moves under
                // the finger, each later delta is measured against this fixed local point and so
                // comes out incremental.
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A combined distance over 10 px starts the drag, for example dx 6 plus dy 5 gives
                // 11; once dragged is set, even tiny moves are followed.
                if (dragged || Math.abs(dx) + Math.abs(dy) > 10) {
                    dragged = true;
                    View parent = (View) getParent();
                    // Clamps the position to 0..parentWidth-width, so a 300-wide view in a
                    // 1080-wide parent stays within 0..780; the cast requires the parent to be a
                    // View.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // Clicks only when no drag happened, so letting go after moving the window
                    // does not fire its click listener.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, get the surface's default handling.
                return super.onTouchEvent(event);
        }
    }
}
