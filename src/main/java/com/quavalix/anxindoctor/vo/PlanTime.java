/*
 * Read-only pair of a plan id and a long task time.
 */
package com.quavalix.anxindoctor.vo;

public class PlanTime {
    private String planId;
    private long taskTime;

    public String getPlanId() {
        return planId;
    }

    public long getTaskTime() {
        return taskTime;
    }
}
