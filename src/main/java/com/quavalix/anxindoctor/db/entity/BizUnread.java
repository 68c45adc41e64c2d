package com.quavalix.anxindoctor.db.entity;

public class BizUnread {

    private String bizId;
    private String type;

    public BizUnread() {
    }

    public BizUnread(String bizId, String type) {
        this.bizId = bizId;
        this.type = type;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
