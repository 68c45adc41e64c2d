/*
 * Read-only view of one order: the person (pid, name, sex, birth, icon), a date tag, start, end
 * and pay times, pay count and payer type, the service names, a source text, and a status with its
 * description and stip. Here sex and birth are Strings, unlike the int and long used in
 * IncomeDetail and SystemPatient.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class PrivateOrder {
    private String dataId;
    private String pid;
    private String name;
    private String sex;
    private String birth;
    private String icon;
    private String dateTagName;
    private long startTime;
    private long endTime;
    private long payTime;
    private int payCount;
    private int payUserType;
    /**
     * May be null, because no default list is created.
     */
    private List<String> serviceList;
    private String sourceDes;
    /**
     * A raw int code; statusDes carries its display text, and nothing here keeps the two
     * consistent.
     */
    private int status;
    private String statusDes;
    private String stip;

    public String getDataId() {
        return dataId;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getIcon() {
        return icon;
    }

    public String getDateTagName() {
        return dateTagName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPayCount() {
        return payCount;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public String getSourceDes() {
        return sourceDes;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public String getStip() {
        return stip;
    }
}
