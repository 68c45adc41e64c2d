/*
 * Read-only appointment record with only getters: ids, a name and icon, birth and sex, several
 * long time values, pay, count and illness fields, and a status code with a description. There are
 * no setters, so values can come only from inside the class or by reflection.
 */
package com.quavalix.anxindoctor.vo;

public class Appoint {
    private String appointmentId;
    private String appointmentTime;
    private String address;
    private int appointCount;
    private long birth;
    private int sex;
    private long createTime;
    private String customPhone;
    private long st;
    private long et;
    private int hasIllness;
    private String icon;
    private int invalidHour;
    private String name;
    private int payUserType;
    private String pid;
    /**
     * The numeric status and the text in statusDes are separate fields; nothing here keeps them in
     * step.
     */
    private int status;
    private String statusDes;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getAddress() {
        return address;
    }

    public int getAppointCount() {
        return appointCount;
    }

    public long getBirth() {
        return birth;
    }

    public int getSex() {
        return sex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    public long getSt() {
        return st;
    }

    public long getEt() {
        return et;
    }

    public int getHasIllness() {
        return hasIllness;
    }

    public String getIcon() {
        return icon;
    }

    public int getInvalidHour() {
        return invalidHour;
    }

    public String getName() {
        return name;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public String getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }
}
