/*
 * Builds download-style notifications on a low-importance channel that makes no sound.
 */
package com.quavalix.anxindoctor.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;


public class NotificationUtils {

    private static final String LOW_CHANNEL = "low";

    /** A builder on a low-importance channel (no sound), e.g. for download progress. */
    public static NotificationCompat.Builder createLowPriorityBuilder(Context context) {
        // Channels exist only from Android 8. Creating an existing id again does not change its
        // importance, so this can run before every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(LOW_CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Before Android 8 the channel id is ignored, and the low priority sets how quietly the
        // notification shows.
        return new NotificationCompat.Builder(context, LOW_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setPriority(NotificationCompat.PRIORITY_LOW);
    }
}
