/*
 * Read-only view of one video appointment: id, the person's name and icon, appointment time,
 * canVideo, illness text and images, a money amount, and a status with its description.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class Video {
    private String videoId;
    private String name;
    private String icon;
    private long appointTime;
    private int canVideo;
    private String illnessDes;
    private List<ImageLog> illnessImages;
    private long money;
    private int status;
    private String statusDes;

    /**
     * A status value of 0; an int field that is never filled also defaults to 0, so an unfilled
     * object reads as this status.
     */
    public static final int STATUS_WAIT = 0;

    public String getVideoId() {
        return videoId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public int getCanVideo() {
        return canVideo;
    }

    public String getIllnessDes() {
        return illnessDes;
    }

    public List<ImageLog> getIllnessImages() {
        return illnessImages;
    }

    public long getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }
}
