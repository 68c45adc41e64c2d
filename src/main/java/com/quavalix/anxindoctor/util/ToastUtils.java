/*
 * Shows toast messages through one shared Toast, so a new message replaces the text on screen
 * instead of stacking another toast. Every overload ends in showToastInContextWithDuration. The
 * overloads without a context use AnXinDoctorApp.getInstance(). The static lastMessage and
 * lastShowTime suppress a repeat of the same text within one second.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavalix.anxindoctor.AnXinDoctorApp;

public class ToastUtils {
    /**
     * Created on the first show with the application context and reused by every later call.
     */
    protected static Toast toast = null;
    //保存上次显示的内容
    private static String lastMessage;
    private static long lastShowTime;

    public static void showResourceToast(int stringResId) {
        showResourceToastInContextWithDuration(AnXinDoctorApp.getInstance(), stringResId, Toast.LENGTH_SHORT);
    }

    public static void showResourceToastWithDuration(int stringResId, int duration) {
        showResourceToastInContextWithDuration(AnXinDoctorApp.getInstance(), stringResId, duration);
    }

    public static void showResourceToastInContext(Context context, int stringResId) {
        showResourceToastInContextWithDuration(context, stringResId, Toast.LENGTH_SHORT);
    }

    public static void showResourceToastInContextWithDuration(Context context, int stringResId, int duration) {
        if (context == null) {
            return;
        }
        // getString throws if the id is not a string resource.
        String message = context.getResources().getString(stringResId);
        if (!TextUtils.isEmpty(message)) {
            showToastInContextWithDuration(context, message, duration);
        }
    }

    public static void showToastInContext(Context context, String message) {
        showToastInContextWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastInContextWithDuration(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            // The duration given on this first call stays with the toast, because later calls only
            // change its text.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            lastMessage = message;
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            if (message.equals(lastMessage)) {
                long currTime = System.currentTimeMillis();
                // Same text is shown again only if more than 1000 ms have passed since the last
                // call; calls at t=0 and t=800 show it once.
                if (currTime - lastShowTime > 1000) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        // Updated even when a repeat was suppressed, so the same message sent every 800 ms stays
        // hidden after the first show: at t=1600 the gap is again only 800.
        lastShowTime = System.currentTimeMillis();
    }

    public static void showToast(String message) {
        showToastInContextWithDuration(AnXinDoctorApp.getInstance(), message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(String message, int duration) {
        showToastInContextWithDuration(AnXinDoctorApp.getInstance(), message, duration);
    }

    /**
     * Short aliases for showToast and showResourceToast.
     */
    public static void show(String message) {
        showToast(message);
    }

    public static void showRes(int stringResId) {
        showResourceToast(stringResId);
    }
}
