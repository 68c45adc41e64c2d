/*
 * Thin wrappers: formats cent amounts through StringUtils.formatCentsWithPattern and puts one
 * coloured span over a range of text.
 */
package com.quavalix.anxindoctor.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextFormatter {

    /** An amount in cents in the given pattern, e.g. 1250 with "¥ ##0.00" gives "¥ 12.50". */
    public static String formatNumber(int cents, String pattern) {
        return StringUtils.formatCentsWithPattern(cents, pattern);
    }

    /**
     * start and end must lie inside text with start <= end, because SpannableString.setSpan throws
     * otherwise.
     */
    public static CharSequence highlightRange(CharSequence text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
