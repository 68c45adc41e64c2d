package com.quavalix.anxindoctor.biz.push;

import java.util.Calendar;

/**
 * Notification time is the day, 8:00 to 22:00; outside it pushes are shown silently.
 */
public class PushSettingInfo {
    public static boolean isNotificationTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 22;
    }
}
