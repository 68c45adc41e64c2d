/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While the text
 * overflows, it stops the parent from intercepting touches, and it releases the parent when the
 * finger lifts.
 */
package com.quavalix.anxindoctor.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 鉴于ScrollView的滚动冲突，此类可以解决在ScrollView中滚动EditText的问题
 */
public class EditTextScrollTouchListener implements View.OnTouchListener {

    private EditText editText;

    public EditTextScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    /**
     * edittext是否可以滚动
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Overflow is the layout height minus the visible text area: layout 500, view 300 and
        // paddings 20 and 20 give 500 - 260 = 240. getLayout() is used directly, so the view must
        // already be laid out.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // At scrollY 0 this is true only when the overflow exceeds 1 pixel, so text that fits
        // leaves the parent in charge.
        return scrollY > 0 || scrollY < (scrollRange - 1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == editText.getId()) {
            if (canScroll(editText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}
