package com.quavalix.anxindoctor.db.entity;

public class TreatUnread {

    private Long id;
    private String msgId;
    private String treatId;
    private boolean isRead;
    private String from;

    public TreatUnread() {
    }

    public TreatUnread(Long id, String msgId, String treatId, boolean isRead, String from) {
        this.id = id;
        this.msgId = msgId;
        this.treatId = treatId;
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

    public String getTreatId() {
        return treatId;
    }

    public void setTreatId(String treatId) {
        this.treatId = treatId;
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
