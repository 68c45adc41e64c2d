/*
 * Groups a week name with its list of ScheduleDetail entries.
 */
package com.quavalix.anxindoctor.vo;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDay {
    private String weekName;
    /**
     * Starts as an empty list, so getTimes never returns null unless setTimes(null) is called.
     */
    private List<ScheduleDetail> times = new ArrayList();

    public List<ScheduleDetail> getTimes() {
        return this.times;
    }

    public String getWeekName() {
        return this.weekName;
    }

    public void setTimes(List<ScheduleDetail> times) {
        this.times = times;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
