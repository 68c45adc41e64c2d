/*
 * Call service settings: an on value, a price with its minimum and maximum, description strings,
 * and a Times group with am, pm and nt entries, each holding an on value and a time string.
 */
package com.quavalix.anxindoctor.vo;

import com.google.gson.Gson;

public class CallSet {
    private int isOn;
    private int price;
    private int minPrice;
    private int maxPrice;
    private String priceDes;
    private String appointTimeDes;
    private String appointmentCallDes;
    private Times times;

    /**
     * Deep copy made by writing this object to JSON with Gson and reading it back, so the nested
     * Times and Time objects are new instances and editing the copy leaves the original unchanged.
     */
    public CallSet clone() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), CallSet.class);
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public String getAppointTimeDes() {
        return appointTimeDes;
    }

    public String getAppointmentCallDes() {
        return appointmentCallDes;
    }

    public Times getTimes() {
        return times;
    }

    public static class Times {
        public Time am;
        public Time pm;
        public Time nt;
    }

    public static class Time {
        public int isOn;
        public String time;
    }
}
