/*
 * Carries either a target index or an enabled flag. Each constructor sets at most one, leaving
 * index at 0 or enabled false.
 */
package com.quavalix.anxindoctor.event;

public class ScrollListEvent {

    /**
     * 标识号
     */
    public int index = 0;

    public boolean enabled;

    public ScrollListEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public ScrollListEvent() {

    }

    public ScrollListEvent(int index) {
        this.index = index;
    }
}
