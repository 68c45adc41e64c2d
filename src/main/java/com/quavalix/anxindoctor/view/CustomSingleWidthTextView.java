/*
 * After each layout, measures the whole text as one line in the current paint and compares that
 * with the width inside the padding. The listener is called only when the result differs from the
 * last one reported.
 */
package com.quavalix.anxindoctor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView that tells its listener whether its text is wider than one line of its width. */
public class CustomSingleWidthTextView extends AppCompatTextView {

    public interface ExceedListener {
        void onExceedChanged(boolean isExceed);
    }

    private ExceedListener listener;
    /**
     * Stays null until the first check, so the first result is always reported.
     */
    private Boolean lastExceed;

    public CustomSingleWidthTextView(Context context) {
        super(context);
    }

    public CustomSingleWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextExceed(ExceedListener listener) {
        this.listener = listener;
        // Clears the last result and requests a layout, so a new listener hears the current state
        // without waiting for a text change.
        lastExceed = null;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (listener == null || width <= 0) {
            return;
        }
        // Uses the paint's single-line width and ignores any line breaks or max-lines setting on
        // the view.
        boolean exceed = getPaint().measureText(getText().toString()) > width;
        if (lastExceed == null || lastExceed != exceed) {
            lastExceed = exceed;
            listener.onExceedChanged(exceed);
        }
    }
}
