/*
 * Holds two int counters, remindFaceCount and remindMobileCount. Both start at zero until set.
 */
package com.quavalix.anxindoctor.vo;

public class SignatureCount {
    private int remindFaceCount;
    private int remindMobileCount;

    public int getRemindFaceCount() {
        return this.remindFaceCount;
    }

    public int getRemindMobileCount() {
        return this.remindMobileCount;
    }

    public void setRemindFaceCount(int remindFaceCount) {
        this.remindFaceCount = remindFaceCount;
    }

    public void setRemindMobileCount(int remindMobileCount) {
        this.remindMobileCount = remindMobileCount;
    }
}
