package com.quavalix.anxindoctor.event;

/**
 * Carries one public, mutable string; same shape as TextHolderB, different type.
 */
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
