/*
 * Numeric wheel items are computed on demand from the bounds, so no list is stored; the shorter
 * constructors leave the format, the label or both null.
 */
package com.quavalix.anxindoctor.view.wheel;

import android.content.Context;
import android.text.TextUtils;

/** The numbers min..max, each formatted (String.format pattern, plain when empty) and followed by a label. */
public class NumericWheelAdapter extends AbstractWheelAdapter {

    private final int min;
    private final int max;
    private final String format;
    private final String label;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this(context, min, max, format, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format, String label) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive: min 1 and max 12 give 12 items.
        return max - min + 1;
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Each index maps straight to a value: with min 0, format "%02d" and label "h", index 7
        // gives 7, formatted "07", then "07h".
        int value = min + index;
        String text = TextUtils.isEmpty(format) ? String.valueOf(value) : String.format(format, value);
        return label == null ? text : text + label;
    }
}
