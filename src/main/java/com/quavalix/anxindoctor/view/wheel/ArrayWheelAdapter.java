/*
 * Wheel items backed by a list and shown through each element's toString; a null list counts as
 * empty.
 */
package com.quavalix.anxindoctor.view.wheel;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    /**
     * Out-of-range indexes give null instead of throwing, and getItemText passes that null on, so
     * WheelView leaves the row blank.
     */
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = getItem(index);
        return item == null ? null : item.toString();
    }
}
