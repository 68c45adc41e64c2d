package com.quavalix.anxindoctor.event;

public class BannerEntrySavedEvent {
    public int value;

    public BannerEntrySavedEvent(int value) {
        this.value = value;
    }
}
