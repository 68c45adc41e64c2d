package com.quavalix.anxindoctor.db.entity;

public class BannerEntry {

    private Long id;
    private String activityId;
    private String activityName;
    private String activityUrl;
    private int type;
    private int state;
    private long closeTime;
    private long ct;

    public BannerEntry() {
    }

    public BannerEntry(Long id, String activityId, String activityName, String activityUrl, int type, int state, long closeTime, long ct) {
        this.id = id;
        this.activityId = activityId;
        this.activityName = activityName;
        this.activityUrl = activityUrl;
        this.type = type;
        this.state = state;
        this.closeTime = closeTime;
        this.ct = ct;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
