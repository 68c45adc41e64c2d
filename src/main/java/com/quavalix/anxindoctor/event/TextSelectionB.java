package com.quavalix.anxindoctor.event;

/**
 * Same shape as PlanStatusChangedEvent, but the accessors are named getTextB and setTextB.
 */
public class TextSelectionB {

    /**
     * 选中的文字
     */
    private String text;

    public TextSelectionB(String text) {
        this.text = text;
    }

    public String getTextB() {
        return text;
    }

    public void setTextB(String text) {
        this.text = text;
    }
}
