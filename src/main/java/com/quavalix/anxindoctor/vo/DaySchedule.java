/*
 * A week name with its list of Schedule entries; both have only getters.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class DaySchedule {
    private String weekName;
    private List<Schedule> times;

    public String getWeekName() {
        return weekName;
    }

    public List<Schedule> getTimes() {
        return times;
    }
}
