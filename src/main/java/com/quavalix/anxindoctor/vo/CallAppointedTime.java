/*
 * Server time plus a list of AppointTime slots, each with a status and the long sTime and eTime
 * values.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class CallAppointedTime {
    private long serverTime;
    private List<AppointTime> timeList;

    public long getServerTime() {
        return serverTime;
    }

    public List<AppointTime> getTimeList() {
        return timeList;
    }

    /**
     * Read-only slot: it has no setters and no constructor arguments.
     */
    public static class AppointTime {
        private int status;
        private long sTime;
        private long eTime;

        public int getStatus() {
            return status;
        }

        public long getsTime() {
            return sTime;
        }

        public long geteTime() {
            return eTime;
        }
    }
}
