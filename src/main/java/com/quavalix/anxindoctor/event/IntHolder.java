package com.quavalix.anxindoctor.event;

/**
 * Carries one int; same shape as IntValueHolder, yet a different type.
 */
public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
