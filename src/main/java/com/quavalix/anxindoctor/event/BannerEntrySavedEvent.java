/*
 * Holds one public int type, set by the constructor without a range check.
 */
package com.quavalix.anxindoctor.event;

public class BannerEntrySavedEvent {
    public int type;

    public BannerEntrySavedEvent(int type) {
        this.type = type;
    }
}
