package com.quavalix.anxindoctor.event;

/**
 * One public int; same shape as AnsweredCountEvent, but a separate type.
 */
public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
