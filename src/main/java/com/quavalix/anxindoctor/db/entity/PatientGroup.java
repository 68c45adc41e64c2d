package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class PatientGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long autoId;
    private String groupId;
    private String name;
    private String pid;
    private int userCount;
    private long ct;
    /** Selection state in lists; not stored. */
    public boolean checkEx;

    public PatientGroup() {
    }

    public PatientGroup(Long autoId, String groupId, String name, String pid, int userCount, long ct) {
        this.autoId = autoId;
        this.groupId = groupId;
        this.name = name;
        this.pid = pid;
        this.userCount = userCount;
        this.ct = ct;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
