/*
 * Carries a level, 0 unless given, and a public checked flag.
 */
package com.quavalix.anxindoctor.event;

public class UnreadChangedEvent {

    /**
     * 选中的级别
     */
    private int level = 0;

    /**
     * 高级VIP是否点击
     */
    public boolean checked = false;

    /**
     * Leaves checked false; the two-argument constructor sets both values.
     */
    public UnreadChangedEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public UnreadChangedEvent(int level, boolean checked) {
        this.level = level;
        this.checked = checked;
    }
}
