/*
 * One named entry of a day's summary, with an int type and count; only mt and unReadCount can be
 * changed after creation, and unReadCount has no getter here.
 */
package com.quavalix.anxindoctor.vo;

public class IncomeTotalDetail {
    private String name;
    private int type;
    private int count;
    private long mt;
    private int unReadCount;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public long getMt() {
        return mt;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
