/*
 * One weekday row of a clinic roster: a week label plus morning and afternoon flags, where 0 means
 * rest and 1 means on duty.
 */
package com.quavalix.anxindoctor.vo;

public class ClinicSchedule {
    /** 0休息 1出诊 */
    private int amIsOn;
    /** 0休息 1出诊 */
    private int pmIsOn;

    private String weekName;

    public int getAmIsOn() {
        return amIsOn;
    }

    public int getPmIsOn() {
        return pmIsOn;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setAmIsOn(int amIsOn) {
        this.amIsOn = amIsOn;
    }

    public void setPmIsOn(int pmIsOn) {
        this.pmIsOn = pmIsOn;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    /**
     * Arguments run weekName, amIsOn, pmIsOn, with the label first, unlike the field declaration
     * order.
     */
    public ClinicSchedule(String weekName, int amIsOn, int pmIsOn) {
        this.weekName = weekName;
        this.amIsOn = amIsOn;
        this.pmIsOn = pmIsOn;
    }

    public ClinicSchedule() {

    }
}
