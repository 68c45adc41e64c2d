/*
 * Holds four int counters for consults, payments, registrations and scans, each defaulting to zero
 * until set.
 */
package com.quavalix.anxindoctor.vo;

public class StatisticsInfo {
    private int consultCount;
    private int payCount;
    private int registerCount;
    private int saomaCount;

    public int getConsultCount() {
        return this.consultCount;
    }

    public int getPayCount() {
        return this.payCount;
    }

    public int getRegisterCount() {
        return this.registerCount;
    }

    public int getSaomaCount() {
        return this.saomaCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public void setSaomaCount(int saomaCount) {
        this.saomaCount = saomaCount;
    }
}
