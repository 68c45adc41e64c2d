/*
 * Read-only list of IncomeRecord entries with a long total beside it; either field stays null or 0
 * if never filled.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class IncomeResult {
    private long total;
    private List<IncomeRecord> list;

    public long getTotal() {
        return total;
    }

    public List<IncomeRecord> getList() {
        return list;
    }
}
