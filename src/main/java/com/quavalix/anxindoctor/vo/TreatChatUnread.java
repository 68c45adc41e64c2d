/*
 * Carries unread data for one treatment chat: a list of TreatUnread entries, an `mt` long, a pid,
 * an int status and a treatment id. Only getters and setters act on it.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.TreatUnread;

import java.util.List;

public class TreatChatUnread {
    private List<TreatUnread> log;
    /**
     * A long that defaults to 0 when never set.
     */
    private long mt;
    private String pid;
    private int status;
    private String treatId;

    /**
     * Returns the stored list directly, or null when unset.
     */
    public List<TreatUnread> getLog() {
        return this.log;
    }

    public long getMt() {
        return this.mt;
    }

    public String getPid() {
        return this.pid;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTreatId() {
        return this.treatId;
    }

    public void setLog(List<TreatUnread> log) {
        this.log = log;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTreatId(String treatId) {
        this.treatId = treatId;
    }

    @Override
    public String toString() {
        // Prints log through List.toString, which calls each TreatUnread's own toString.
        return "TreatChatUnread{mt=" + this.mt + ", status=" + this.status + ", pid='" + this.pid + '\'' + ", treatId='" + this.treatId + '\'' + ", log=" + this.log + '}';
    }
}
