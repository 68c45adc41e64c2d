package com.quavalix.anxindoctor.event;

/**
 * Carries the patient id; setText can replace it, and null is accepted.
 */
public class PlanStatusChangedEvent {

    /**
     * 选中的文字
     */
    private String text;

    public PlanStatusChangedEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
