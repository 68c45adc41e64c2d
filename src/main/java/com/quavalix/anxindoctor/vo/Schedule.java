/*
 * Serializable time slot at an address, with its start and end times kept as Strings.
 */
package com.quavalix.anxindoctor.vo;

public class Schedule implements java.io.Serializable {
    private String scheduleId;
    private String addressId;
    private String address;
    /**
     * Because the times are Strings, this class never checks that the start comes before the end.
     */
    private String startTime;
    private String endTime;

    /**
     * Leaves every field null.
     */
    public Schedule() {
    }

    /**
     * Sets only addressId; the address text stays null and has no setter.
     */
    public Schedule(String scheduleId, String addressId, String startTime, String endTime) {
        this.scheduleId = scheduleId;
        this.addressId = addressId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
