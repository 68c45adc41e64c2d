/*
 * Hands out notification builders tied to a single "push" channel. On Android 8 and later it
 * registers the channel before building; on older versions it uses the constructor that takes no
 * channel.
 */
package com.quavalix.anxindoctor.biz.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NoticeUtil {

    private static final String CHANNEL_ID = "push";

    /** A builder on the push messages channel (created on Android 8+). */
    public static Notification.Builder getBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling createNotificationChannel again with the same id does not add a second
            // channel, so this can run before every notification.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }
}
