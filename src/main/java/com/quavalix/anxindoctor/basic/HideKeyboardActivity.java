/*
 * Checks only a finger-down: when an EditText has focus and the touch falls outside its on-screen
 * rectangle, hideInputMethod runs, and the event is dispatched as usual either way.
 */
package com.quavalix.anxindoctor.basic;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Hides the soft keyboard when a touch lands outside the focused input. */
public class HideKeyboardActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect r = new Rect();
                focus.getGlobalVisibleRect(r);
                // getGlobalVisibleRect and getRawX/getRawY are both in screen coordinates, so they
                // compare directly.
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideInputMethod();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
