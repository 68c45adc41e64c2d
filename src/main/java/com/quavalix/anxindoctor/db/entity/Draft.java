/*
 * Holds one draft as five mutable fields. The empty constructor leaves them unset, and the other
 * constructor sets every field in the order autoId, bizId, text, type, note; the getters and
 * setters only read and write those fields.
 */
package com.quavalix.anxindoctor.db.entity;

public class Draft {

    /**
     * This is a boxed Long, so it may be null; the int type field below defaults to 0 instead when
     * unset.
     */
    private Long autoId;
    private String bizId;
    private String text;
    private int type;
    private String note;

    public Draft() {
    }

    public Draft(Long autoId, String bizId, String text, int type, String note) {
        this.autoId = autoId;
        this.bizId = bizId;
        this.text = text;
        this.type = type;
        this.note = note;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
