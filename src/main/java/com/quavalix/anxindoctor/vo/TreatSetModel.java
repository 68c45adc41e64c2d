/*
 * Holds a treatment schedule and its prices as plain data with getters and setters. It has three
 * description strings (amDes, pmDes, ntDes), a current price, a list of TimeList slots and a list
 * of PriceListBean options. TimeList orders itself by week, so a sort of the list puts slots in
 * ascending week order.
 */
package com.quavalix.anxindoctor.vo;

import android.support.annotation.NonNull;

import java.util.List;

public class TreatSetModel {

    private String amDes;

    private int currentPrice;

    /**
     * One TimeList per week value with its am, pm and nt flags; null until setList is called, and
     * the getter returns the same list object that was set.
     */
    private List<TimeList> list;

    private String ntDes;
    private String pmDes;

    /**
     * Price options, each a price plus a hint text; null until setPriceList is called.
     */
    private List<PriceListBean> priceList;

    public String getAmDes() {
        return amDes;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public List<TimeList> getList() {
        return list;
    }

    public String getNtDes() {
        return ntDes;
    }

    public String getPmDes() {
        return pmDes;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setAmDes(String amDes) {
        this.amDes = amDes;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setList(List<TimeList> list) {
        this.list = list;
    }

    public void setNtDes(String ntDes) {
        this.ntDes = ntDes;
    }

    public void setPmDes(String pmDes) {
        this.pmDes = pmDes;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * One week's slot holding the int values am, pm and nt; compareTo makes it sortable by week
     * alone.
     */
    public static class TimeList implements java.lang.Comparable<TimeList> {

        private int am;
        private int nt;
        private int pm;
        private int week;

        public int getAm() {
            return am;
        }

        public int getNt() {
            return nt;
        }

        public int getPm() {
            return pm;
        }

        public int getWeek() {
            return week;
        }

        public void setAm(int am) {
            this.am = am;
        }

        public void setNt(int nt) {
            this.nt = nt;
        }

        public void setPm(int pm) {
            this.pm = pm;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public int compareTo(@NonNull TimeList timeList) {
            // Subtraction gives ascending week order, for example week 2 against week 5 gives -3,
            // so 2 sorts first; two slots with equal week compare as 0 whatever their am, pm or
            // nt.
            return getWeek() - timeList.getWeek();
        }
    }

    public static class PriceListBean {

        private int price;
        private String priceHint;

        public int getPrice() {
            return price;
        }

        public String getPriceHint() {
            return priceHint;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPriceHint(String priceHint) {
            this.priceHint = priceHint;
        }
    }
}
