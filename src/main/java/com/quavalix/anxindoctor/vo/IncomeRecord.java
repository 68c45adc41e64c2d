/*
 * Mutable income record with a title, detail text, status description, amount and time;
 * IncomeResult carries a list of these.
 */
package com.quavalix.anxindoctor.vo;

public class IncomeRecord {
    private String title;
    private String detail;
    private String statusDes;
    /**
     * Stored exactly as given; nothing here checks the sign or range of amount or time.
     */
    private long amount;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
