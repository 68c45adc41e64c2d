/*
 * A plain mutable holder for statistics-upload settings (interval, target URL, upload count and
 * mode), read and written through unchecked getters and setters.
 */
package com.quavalix.anxindoctor.db.entity;

/**
 * 埋点统一配置表
 */


public class StatisticsConfig {

    /**
     * Until set, the int fields are 0 and statisticsUrl is null.
     */
    private int intervalTime;
    private String statisticsUrl;
    private int uploadCount;
    private int uploadMode;


    public int getIntervalTime() {
        return this.intervalTime;
    }

    public String getStatisticsUrl() {
        return this.statisticsUrl;
    }

    public int getUploadCount() {
        return this.uploadCount;
    }

    public int getUploadMode() {
        return this.uploadMode;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }


}
