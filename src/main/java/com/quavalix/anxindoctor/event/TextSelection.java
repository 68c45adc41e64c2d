package com.quavalix.anxindoctor.event;

/**
 * Carries selected text; setText can replace it, and null is accepted.
 */
public class TextSelection {

    /**
     * 选中的文字
     */
    private String text;

    public TextSelection(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
