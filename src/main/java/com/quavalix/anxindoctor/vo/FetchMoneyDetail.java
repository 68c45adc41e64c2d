/*
 * Summarises a doctor's earnings over a period: accumulated total, deductions, bank charges, net
 * income and start and end dates, plus an extra fee with its description and an income
 * description. Amounts are long values. The dates stay as strings exactly as received.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;

/**
 * Serializable so the whole object can be passed through an Intent or Bundle.
 */
public class FetchMoneyDetail implements Serializable {
    private long cashFee;   //累积收益(合计)
    private long pit;       //医馆扣款(提现k)
    private long bankCharges;   //打款的银行手续费k
    private long income;        //医生实得（k）
    private String sdate;       //开始统计时间
    private String edate;       //最后统计时间

    /**
     * The extra fee and the two description strings are left out of toString, so logging this
     * object does not show them.
     */
    private long otherFee;
    private String otherFeeDes;
    private String incomeDes;

    public long getBankCharges() {
        return bankCharges;
    }

    public long getCashFee() {
        return cashFee;
    }

    public String getEdate() {
        return edate;
    }

    public long getIncome() {
        return income;
    }

    public String getIncomeDes() {
        return incomeDes;
    }

    public long getOtherFee() {
        return otherFee;
    }

    public String getOtherFeeDes() {
        return otherFeeDes;
    }

    public long getPit() {
        return pit;
    }

    public String getSdate() {
        return sdate;
    }

    public void setBankCharges(long bankCharges) {
        this.bankCharges = bankCharges;
    }

    public void setCashFee(long cashFee) {
        this.cashFee = cashFee;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setIncome(long income) {
        this.income = income;
    }


    public void setIncomeDes(String incomeDes) {
        this.incomeDes = incomeDes;
    }

    public void setOtherFee(long otherFee) {
        this.otherFee = otherFee;
    }

    public void setOtherFeeDes(String otherFeeDes) {
        this.otherFeeDes = otherFeeDes;
    }

    public void setPit(long pit) {
        this.pit = pit;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    /**
     * Prints only the four amounts and the two dates. Dates are quoted and amounts are printed
     * raw.
     */
    @Override
    public String toString() {
        return "FetchMoneyDetail{" +
                "cashFee=" + cashFee +
                ", pit=" + pit +
                ", bankCharges=" + bankCharges +
                ", income=" + income +
                ", sdate='" + sdate + '\'' +
                ", edate='" + edate + '\'' +
                '}';
    }
}
