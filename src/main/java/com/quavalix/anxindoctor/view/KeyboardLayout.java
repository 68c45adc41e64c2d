/*
 * Checks the window's visible display frame on every layout pass. The first pass reports
 * KEYBOARD_STATE_INIT and records the frame height. Later passes compare against the tallest
 * height seen so far and report SHOW or HIDE only when that state flips.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A root layout that tells when the soft keyboard shows (-3) or hides (-2), seen from the window's visible frame. */
public class KeyboardLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_INIT = -1;

    public interface KeyboardStateListener {
        void onStateChanged(int state);
    }

    private KeyboardStateListener listener;
    private boolean init;
    private boolean shown;
    /**
     * Tallest visible frame height seen so far, taken as the height with no keyboard showing.
     */
    private int maxHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int h = frame.height();
        if (!init) {
            init = true;
            maxHeight = h;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        maxHeight = Math.max(maxHeight, h);
        // The keyboard counts as shown when the frame has lost more than a fifth of the tallest
        // height: 1600 down to 1000 loses 600, which is over 320, so it is shown.
        boolean nowShown = maxHeight - h > maxHeight / 5;
        if (nowShown != shown) {
            shown = nowShown;
            notifyState(nowShown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
