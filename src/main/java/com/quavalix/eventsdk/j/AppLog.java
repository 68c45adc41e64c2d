/*
 * Static wrappers over android.util.Log at debug, info and warning levels, each silenced when
 * enabled is false.
 */
package com.quavalix.eventsdk.j;

import android.util.Log;

/**
 * SDK 日志
 */
public class AppLog {
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * error ignores enabled, so errors are logged even when the other levels are off.
     */
    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
