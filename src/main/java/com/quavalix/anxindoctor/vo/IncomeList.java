/*
 * One income row as listed in an IncomeGroup: id, amount, description, time and type, all read
 * through getters only.
 */
package com.quavalix.anxindoctor.vo;

public class IncomeList {
    private String incomeId;
    /**
     * An int here but a long in IncomeDetail, so values above Integer.MAX_VALUE cannot be held.
     */
    private int income;
    private String incomeDes;
    private long time;
    private int type;

    public String getIncomeId() {
        return incomeId;
    }

    public int getIncome() {
        return income;
    }

    public String getIncomeDes() {
        return incomeDes;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
