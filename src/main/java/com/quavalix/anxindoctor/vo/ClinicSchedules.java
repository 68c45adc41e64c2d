/*
 * Wraps a week's ClinicSchedule rows together with an on-duty flag that defaults to 0.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class ClinicSchedules {
    public List<ClinicSchedule> list;
    /** 1-是在出诊排班生效时间内， 0-不是 */
    public int isOnDuty = 0;

}
