/*
 * Builds two fixed lists of selectable entries, one for income kinds and one for payout kinds,
 * each headed by a catch-all entry with a negative code: -1 for income, -2 for payouts. The
 * constructor fills both lists once, and SelectIncomeTypePop reads the public fields directly to
 * create one tag per entry.
 */
package com.quavalix.anxindoctor.biz.income;

import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class IncomeTypeData {
    /**
     * These are public and mutable, so any holder of this object can change what the popup shows.
     * Only the constructor fills them.
     */
    public List<SelectItem> incomeList = new ArrayList<>();
    public List<SelectItem> outList = new ArrayList<>();


    public IncomeTypeData() {
        initIncome();
        initOut();
    }

    private void initIncome() {
        SelectItem itemAll = new SelectItem("全部收入", -1);
        SelectItem itemAsk3 = new SelectItem("在线咨询", 2);
        SelectItem itemAsk4 = new SelectItem("一答", 5);
        SelectItem itemAsk5 = new SelectItem("在线看病", 8);
        SelectItem itemAsk7 = new SelectItem("电话咨询", 12);
        SelectItem itemAsk8 = new SelectItem("关注", 1);
        SelectItem itemAsk9 = new SelectItem("专家面诊", 6);
        SelectItem itemAsk10 = new SelectItem("补贴及其他", 3);
        SelectItem itemAsk11 = new SelectItem("心意", 4);
        SelectItem itemAsk12 = new SelectItem("快速咨询", 13);
        SelectItem itemAsk13 = new SelectItem("病程管理", 14);
        SelectItem itemEmpty1 = new SelectItem("", 0);
        SelectItem itemEmpty2 = new SelectItem("", 0);

        // Insertion order, not the code, sets the display order. For example, code 8 is added
        // third, ahead of code 5.
        incomeList.add(itemAll);
        incomeList.add(itemAsk3);
        incomeList.add(itemAsk5);
        incomeList.add(itemAsk4);
        incomeList.add(itemAsk7);
        incomeList.add(itemAsk9);
        incomeList.add(itemAsk12);
        incomeList.add(itemAsk8);
        incomeList.add(itemAsk13);
        incomeList.add(itemAsk10);
        incomeList.add(itemAsk11);
    }

    /**
     * Payout entries follow the catch-all in the order 10, 9, 11, giving four tags in all.
     */
    private void initOut() {
        SelectItem itemAll = new SelectItem("全部支出", -2);
        SelectItem itemAsk3 = new SelectItem("提现", 10);
        SelectItem itemAsk4 = new SelectItem("退款", 9);
        SelectItem itemAsk5 = new SelectItem("其他", 11);
        SelectItem itemEmpty1 = new SelectItem("", 0);
        SelectItem itemEmpty2 = new SelectItem("", 0);
        outList.add(itemAll);
        outList.add(itemAsk3);
        outList.add(itemAsk4);
        outList.add(itemAsk5);
    }

}
