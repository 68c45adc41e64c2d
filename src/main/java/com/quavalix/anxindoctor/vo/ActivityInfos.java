/*
 * Public icon and name strings, read and written directly.
 */
package com.quavalix.anxindoctor.vo;

public class ActivityInfos {
    public String activitiesIcon;
    public String activitiesName;
}
