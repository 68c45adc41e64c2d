/*
 * Holds the upload settings read by EventManager.uploadIfNeeded and EventUploadService. uploadMode
 * selects the UploadStrategy, uploadCount is the batch threshold, intervalTime is in seconds and
 * is multiplied by 1000, and single sends one event per job.
 */
package com.quavalix.eventsdk;

/**
 * 上传配置
 */
public class UploadConfig {

    private int uploadMode; // 上传模式

    private int uploadCount; // 上传阈值

    private long intervalTime; // 上传间隔

    private boolean single; // 单个上传

    public long getIntervalTime() {
        return intervalTime;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public boolean isSingle() {
        return single;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

}
