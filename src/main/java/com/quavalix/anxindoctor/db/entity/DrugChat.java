/*
 * Carries one medication-record entry for a patient consultation: record id, consultation id,
 * patient name, avatar, birth and sex, plus the mt and ct values and a list of DrugLog entries.
 * DrugChatDao maps the eight scalar fields to the DRUG_CHAT table through the 8-argument
 * constructor and the setters. The log list is not a mapped column, so it is held only in memory.
 */
package com.quavalix.anxindoctor.db.entity;

import java.util.List;

public class DrugChat {

    public DrugChat(String recordId, long mt, String pid, long ct, String name, String icon, long birth, int sex) {
        this.recordId = recordId;
        this.mt = mt;
        this.pid = pid;
        this.ct = ct;
        this.name = name;
        this.icon = icon;
        this.birth = birth;
        this.sex = sex;
    }

    private String recordId;//用药记录Id
    private long mt;//月数
    private String pid;//询单ID
    private long ct;//接诊时间
    private String name;//患者名称
    private String icon;//患者头像
    private long birth;//出生年月
    private int sex;//患者性别

    /**
     * Not mapped by DrugChatDao, so it is null after a database load until setLog is called.
     */
    private List<DrugLog> log;

    public DrugChat() {
    }

    public long getBirth() {
        return birth;
    }

    public long getCt() {
        return ct;
    }

    public String getIcon() {
        return icon;
    }

    public List<DrugLog> getLog() {
        return log;
    }

    public long getMt() {
        return mt;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getSex() {
        return sex;
    }

    /**
     * The int overloads widen into the long fields. DrugChatDao calls the long versions with the
     * cursor values.
     */
    public void setBirth(int birth) {
        this.birth = birth;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLog(List<DrugLog> log) {
        this.log = log;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }
}
