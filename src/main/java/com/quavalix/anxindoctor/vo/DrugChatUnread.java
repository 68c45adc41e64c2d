/*
 * Groups the unread DrugUnread log entries of one chat under its pid, its record id and an mt
 * value.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.DrugUnread;

import java.util.List;

public class DrugChatUnread {
    private long mt;
    private String pid;
    private String recordId;
    private List<DrugUnread> log;

    public List<DrugUnread> getLog() {
        return log;
    }

    public long getMt() {
        return mt;
    }

    public String getPid() {
        return pid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setLog(List<DrugUnread> log) {
        this.log = log;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * The printed label is TreatChatUnread rather than this class's name, so log searches must use
     * that label. log prints through each DrugUnread's own toString.
     */
    @Override
    public String toString() {
        return "TreatChatUnread{" +
                "mt=" + mt +
                ", pid='" + pid + '\'' +
                ", recordId='" + recordId + '\'' +
                ", log=" + log +
                '}';
    }
}
