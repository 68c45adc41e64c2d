package com.quavalix.anxindoctor.event;

public class AnsweredCountEvent {

    public int value;

    public AnsweredCountEvent(int value) {
        this.value = value;
    }
}
