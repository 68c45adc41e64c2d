package com.quavalix.anxindoctor.util;

import android.view.MotionEvent;
import android.view.View;

/** Lets a multi-line EditText inside a ScrollView scroll its own text. */
public class EditTextTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            view.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
