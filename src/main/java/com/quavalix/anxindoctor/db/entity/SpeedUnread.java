package com.quavalix.anxindoctor.db.entity;

public class SpeedUnread {

    private Long id;
    private String msgId;
    private String speedChatId;
    private boolean isRead;
    private String from;

    public SpeedUnread() {
    }

    public SpeedUnread(Long id, String msgId, String speedChatId, boolean isRead, String from) {
        this.id = id;
        this.msgId = msgId;
        this.speedChatId = speedChatId;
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

    public String getSpeedChatId() {
        return speedChatId;
    }

    public void setSpeedChatId(String speedChatId) {
        this.speedChatId = speedChatId;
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
