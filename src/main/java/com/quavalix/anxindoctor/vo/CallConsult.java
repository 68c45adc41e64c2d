/*
 * Read-only call consult record: appointment id and tips, call type, creation and server times,
 * date and time tags, the doctor's mobile and a small phone number, icon and name, service name,
 * pay type, a status with its text, and the long sTime and eTime. Only docMobile has a setter.
 */
package com.quavalix.anxindoctor.vo;

public class CallConsult {
    private String appointmentId;
    private String appointTips;
    private int callType;
    private long createTime;
    private String dateTag;
    private String timeTag;
    private String docMobile;
    private String icon;
    private String name;
    private int payUserType;
    private long serverTime;
    private String serviceName;
    private String smallTel;
    private int status;
    private String statusDes;
    private long sTime;
    private long eTime;

    /**
     * Named int values for comparing with callType; nothing in this class reads them.
     */
    public static final int TYPE_ASSIGN = 1;
    public static final int TYPE_NOT_ASSIGN = 2;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getAppointTips() {
        return appointTips;
    }

    public int getCallType() {
        return callType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDateTag() {
        return dateTag;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public String getDocMobile() {
        return docMobile;
    }

    public void setDocMobile(String docMobile) {
        this.docMobile = docMobile;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSmallTel() {
        return smallTel;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public long getsTime() {
        return sTime;
    }

    public long geteTime() {
        return eTime;
    }
}
