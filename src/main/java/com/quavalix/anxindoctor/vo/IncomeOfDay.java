/*
 * Pairs a long day value with its IncomeTotalDetail entries; only the list can be replaced,
 * because day has no setter.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class IncomeOfDay {
    private long day;
    private List<IncomeTotalDetail> dlist;

    public long getDay() {
        return day;
    }

    public List<IncomeTotalDetail> getDlist() {
        return dlist;
    }

    public void setDlist(List<IncomeTotalDetail> dlist) {
        this.dlist = dlist;
    }
}
