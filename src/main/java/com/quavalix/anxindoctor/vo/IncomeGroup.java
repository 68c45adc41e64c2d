/*
 * Groups income rows under one long time value; the setter stores the list by reference, with no
 * copy and no null check, so the caller and this object share the same list.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class IncomeGroup {
    private long time;
    private List<IncomeList> incomeRecords;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<IncomeList> getIncomeRecords() {
        return incomeRecords;
    }

    public void setIncomeRecords(List<IncomeList> incomeRecords) {
        this.incomeRecords = incomeRecords;
    }
}
