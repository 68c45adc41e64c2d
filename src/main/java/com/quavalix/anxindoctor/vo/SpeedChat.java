/*
 * Read-only view of one chat session: the person (pid, name, icon), a status, a remaining limit
 * count and a log of LogBean entries.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class SpeedChat {
    private String speedChatId;
    private String pid;
    private String name;
    private String icon;
    private int status;
    private int remainLimitCount;
    private List<LogBean> log;

    public String getSpeedChatId() {
        return speedChatId;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it can be updated without rebuilding the object.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemainLimitCount() {
        return remainLimitCount;
    }

    /**
     * Returned by reference and null if never filled.
     */
    public List<LogBean> getLog() {
        return log;
    }
}
