/*
 * Holds a nullable Long id, the msgId and recordId strings, an isRead flag and a from string. The
 * five-argument constructor takes them in that order, and the accessors only read and write the
 * fields.
 */
package com.quavalix.anxindoctor.db.entity;

public class DrugUnread {

    /**
     * This is a boxed Long, so it can stay null until assigned; a primitive long could not express
     * that state.
     */
    private Long id;
    private String msgId;
    private String recordId;
    /**
     * Defaults to false when built with the empty constructor.
     */
    private boolean isRead;
    private String from;

    public DrugUnread() {
    }

    public DrugUnread(Long id, String msgId, String recordId, boolean isRead, String from) {
        this.id = id;
        this.msgId = msgId;
        this.recordId = recordId;
        this.isRead = isRead;
        this.from = from;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
