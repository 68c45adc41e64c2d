/*
 * One task, made of an interval number, a unit type, a status with its description, and a list of
 * titled content blocks held as the nested ContentBean.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class TaskBean {
    /**
     * Plain ints with no validation, so zero or negative values pass through unchanged.
     */
    private int intervalNumber;
    private int unitType;
    private int status;
    private String statusDes;
    private List<ContentBean> contents;

    public int getIntervalNumber() {
        return intervalNumber;
    }

    public void setIntervalNumber(int intervalNumber) {
        this.intervalNumber = intervalNumber;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public List<ContentBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentBean> contents) {
        // Stores the given list by reference; passing null makes getContents return null.
        this.contents = contents;
    }

    /**
     * Static, so a ContentBean can exist without a TaskBean; it holds only a title and a content
     * String.
     */
    public static class ContentBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
