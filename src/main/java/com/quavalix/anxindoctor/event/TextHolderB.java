package com.quavalix.anxindoctor.event;

/**
 * Same shape as TextHolder, but a separate type; the two don't substitute.
 */
public class TextHolderB {

    public String text;

    public TextHolderB(String text) {
        this.text = text;
    }
}
