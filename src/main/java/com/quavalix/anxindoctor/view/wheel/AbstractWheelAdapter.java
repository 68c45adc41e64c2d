/*
 * Base for wheel item sources: subclasses give the item count and each index's text, while the
 * shared WheelStyle tells WheelView how big to make the rows and what colours to use.
 */
package com.quavalix.anxindoctor.view.wheel;

import android.content.Context;

/** The items of a {@link WheelView}. */
public abstract class AbstractWheelAdapter {

    protected Context context;
    private WheelStyle style = new WheelStyle();

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public WheelStyle getStyle() {
        return style;
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
    }
}
