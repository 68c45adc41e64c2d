/*
 * Read-only view of one income item: the person it concerns (pid, name, icon, sex, birth), the
 * amount and its times, the business record it belongs to, and notes. There are no setters or
 * constructor arguments, so every field keeps its Java default (null or 0) unless something fills
 * it by reflection.
 */
package com.quavalix.anxindoctor.vo;

public class IncomeDetail {
    private String pid;
    private String name;
    private String icon;
    private int sex;
    private long birth;
    /**
     * The amount is a long, kept apart from the String price below; no relation between the two is
     * enforced here.
     */
    private long income;
    private long ct;
    private int type;
    private String price;
    private String bizId;
    private String bizDes;
    private long bizTime;
    private long incomeTime;
    private String content;
    private String mark;
    private String relationDes;
    /**
     * A raw int code; no constants for it are defined in this class.
     */
    private int refundBizType;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public long getIncome() {
        return income;
    }

    public long getCt() {
        return ct;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizDes() {
        return bizDes;
    }

    public long getBizTime() {
        return bizTime;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public String getContent() {
        return content;
    }

    public String getMark() {
        return mark;
    }

    public String getRelationDes() {
        return relationDes;
    }

    public int getRefundBizType() {
        return refundBizType;
    }
}
