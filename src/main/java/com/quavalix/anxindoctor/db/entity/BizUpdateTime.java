package com.quavalix.anxindoctor.db.entity;

public class BizUpdateTime {

    private String bizId;
    private Long updateTime;
    private String note;

    public BizUpdateTime() {
    }

    public BizUpdateTime(String bizId, Long updateTime, String note) {
        this.bizId = bizId;
        this.updateTime = updateTime;
        this.note = note;
    }

    public BizUpdateTime(String bizId, long updateTime) {
        this.bizId = bizId;
        this.updateTime = updateTime;
    }

    public BizUpdateTime(String bizId, String note) {
        this.bizId = bizId;
        this.updateTime = 0L;
        this.note = note;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
