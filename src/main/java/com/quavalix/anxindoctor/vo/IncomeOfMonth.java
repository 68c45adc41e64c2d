/*
 * Holds one month of income: a list of daily entries, a total kept as a String, and boxed Long
 * values for the month and maxCT. The class only stores these values and computes nothing from
 * them.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class IncomeOfMonth {

    private List<IncomeOfDay> mlist;
    /**
     * Starts at 0L, so getMaxCT is non-null unless setMaxCT(null) is called. month has no initial
     * value and is null until set, so unboxing it early throws a NullPointerException.
     */
    private Long maxCT = 0l;
    private Long month;

    private String total;

    public Long getMaxCT() {
        return maxCT;
    }

    public List<IncomeOfDay> getMlist() {
        return mlist;
    }

    public Long getMonth() {
        return month;
    }

    public String getTotal() {
        return total;
    }

    public void setMaxCT(Long maxCT) {
        this.maxCT = maxCT;
    }

    public void setMlist(List<IncomeOfDay> mlist) {
        this.mlist = mlist;
    }

    public void setMonth(Long month) {
        this.month = month;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
