/*
 * A doctor's notice text paired with its int on/off switch.
 */
package com.quavalix.anxindoctor.vo;

public class DoctorNotice {
    private String notice;
    private int isOn;  // 0-关闭， 1-开启

    public int getIsOn() {
        return isOn;
    }

    public String getNotice() {
        return notice;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
