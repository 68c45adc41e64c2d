/*
 * Holds one treatment chat record as mutable fields with getters and setters, read and written by
 * TreatChatDao. The full constructor takes every persisted field in the DAO's column order, so the
 * DAO can build an entity positionally from a cursor row. log is not part of any column and is set
 * only through setLog. toString builds a one-line description that includes the log list.
 */
package com.quavalix.anxindoctor.db.entity;

import java.util.List;

public class TreatChat {
    private long birth;
    private long ct;
    private String icon;
    private String illnessDes;
    /**
     * TreatChatDao stores this as INTEGER 1 or 0 and reads any nonzero value back as true.
     */
    private boolean isNew;
    /**
     * Neither constructor sets this and TreatChatDao neither binds nor reads it, so an entity
     * loaded from the database has a null log until setLog is called.
     */
    private List<TreatLog> log;
    private long mt;
    private String name;
    private int orderNum;
    /**
     * The -1 survives only with the no-arg constructor; the full constructor and both DAO reads
     * overwrite it with the given or stored value.
     */
    private int payType = -1;
    private String pid;
    private int sex;
    private int status;
    private int treatCount;
    private String treatId;

    /**
     * Arguments follow the TREAT_CHAT column order, treatId at 0 through payType at 13. Swapping
     * two arguments of the same type, such as status and orderNum, still compiles but puts values
     * in the wrong fields.
     */
    public TreatChat(String treatId, long mt, int status, int orderNum, String pid, long ct, int treatCount, String illnessDes, String name, String icon, long birth, int sex, boolean isNew, int payType) {
        this.treatId = treatId;
        this.mt = mt;
        this.status = status;
        this.orderNum = orderNum;
        this.pid = pid;
        this.ct = ct;
        this.treatCount = treatCount;
        this.illnessDes = illnessDes;
        this.name = name;
        this.icon = icon;
        this.birth = birth;
        this.sex = sex;
        this.isNew = isNew;
        this.payType = payType;
    }

    public long getBirth() {
        return this.birth;
    }

    public long getCt() {
        return this.ct;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIllnessDes() {
        return this.illnessDes;
    }

    /**
     * Named getIsNew, not isNew; TreatChatDao calls it under this name when binding.
     */
    public boolean getIsNew() {
        return this.isNew;
    }

    public List<TreatLog> getLog() {
        return this.log;
    }

    public long getMt() {
        return this.mt;
    }

    public String getName() {
        return this.name;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public int getPayType() {
        return this.payType;
    }

    public String getPid() {
        return this.pid;
    }

    public int getSex() {
        return this.sex;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTreatCount() {
        return this.treatCount;
    }

    public String getTreatId() {
        return this.treatId;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIllnessDes(String illnessDes) {
        this.illnessDes = illnessDes;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLog(List<TreatLog> log) {
        this.log = log;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTreatCount(int treatCount) {
        this.treatCount = treatCount;
    }

    public void setTreatId(String treatId) {
        this.treatId = treatId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TreatChat{treatId='");
        stringBuilder.append(this.treatId);
        stringBuilder.append('\'');
        stringBuilder.append(", mt=");
        stringBuilder.append(this.mt);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", orderNum=");
        stringBuilder.append(this.orderNum);
        stringBuilder.append(", pid='");
        stringBuilder.append(this.pid);
        stringBuilder.append('\'');
        stringBuilder.append(", ct=");
        stringBuilder.append(this.ct);
        stringBuilder.append(", treatCount=");
        stringBuilder.append(this.treatCount);
        stringBuilder.append(", illnessDes='");
        stringBuilder.append(this.illnessDes);
        stringBuilder.append('\'');
        stringBuilder.append(", name='");
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append(", icon='");
        stringBuilder.append(this.icon);
        stringBuilder.append('\'');
        stringBuilder.append(", birth=");
        stringBuilder.append(this.birth);
        stringBuilder.append(", sex=");
        stringBuilder.append(this.sex);
        stringBuilder.append(", log=");
        // The list is appended through its own toString, so a null log prints as null.
        stringBuilder.append(this.log);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Leaves every field at its Java default except payType, which starts at -1. TreatChatDao's
     * three-argument readEntity can fill such an object in place.
     */
    public TreatChat() {
    }
}
