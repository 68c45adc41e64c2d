/*
 * Carries a public count that stays -1 unless given. DEFAULT_ONE and DEFAULT_TWO are static but
 * not final.
 */
package com.quavalix.anxindoctor.event;

public class RefreshLogEvent {

    /**
     * 默认数值
     */
    public static int DEFAULT_ONE = 1;
    public static int DEFAULT_TWO = 2;

    public int count = -1;

    public RefreshLogEvent(int count) {
        this.count = count;
    }

    public RefreshLogEvent() {

    }
}
