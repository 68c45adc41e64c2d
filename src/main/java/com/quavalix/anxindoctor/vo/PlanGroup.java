package com.quavalix.anxindoctor.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups TaskBean entries under one status code and its description text.
 */
public class PlanGroup {
    private int status;
    private String statusDes;
    private List<TaskBean> taskList = new ArrayList<>();

    public void addTaskBean(TaskBean bean) {
        // Recreates the list if the field was set to null, so adding never throws; getTaskList
        // returns this same list, so callers see each added bean.
        if (taskList == null) taskList = new ArrayList<>();
        taskList.add(bean);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }
}
