package com.quavalix.anxindoctor.event;

/**
 * Carries one public, mutable string.
 */
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
