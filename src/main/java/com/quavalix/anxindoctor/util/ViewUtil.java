/*
 * Small drawing and unit helpers for custom views.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class ViewUtil {

    /** Baseline that centres the paint's text vertically between top and bottom. */
    public static int getTextBaseline(int top, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Font-metric top is negative and bottom is positive relative to the baseline, so this
        // baseline puts the middle of the text box at the middle of top..bottom.
        return (top + bottom - fm.bottom - fm.top) / 2;
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
