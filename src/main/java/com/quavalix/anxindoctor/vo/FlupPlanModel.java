/*
 * Plan record with an id, a name, a template id and type, a status, long start and remind times, a
 * BeginDateType and a list of TaskBean items. templateId and templateType have setters but no
 * getters, so other classes can write them but only this class or reflection can read them back.
 * planStatus is the reverse: it can be read but not set.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class FlupPlanModel {
    private String pid;
    private String name;
    private String templateId;
    private int templateType;
    private int planStatus;
    private long planStartTime;
    private long remindTime;
    private BeginDateType beginDateType;
    private List<TaskBean> taskList;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public BeginDateType getBeginDateType() {
        return beginDateType;
    }

    public void setBeginDateType(BeginDateType beginDateType) {
        this.beginDateType = beginDateType;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }
}
