/*
 * Wraps android.util.Log behind one enabled flag, which stays false until refreshEnabled copies
 * the app's debuggable state into it, so call that early. Every level method quietly drops the
 * entry when logging is off or the tag or message is null. warnDefault ignores the flag and always
 * logs under its own tag.
 */
package com.quavalix.anxindoctor.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static final String TAG = "b0";

    private static boolean enabled;

    public static void debug(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.e(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled && tag != null && message != null) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * A null throwable logs an empty message; a null getMessage is dropped.
     */
    public static void errorMessage(String tag, Throwable throwable) {
        error(tag, (throwable == null) ? "" : throwable.getMessage());
    }

    public static void info(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.i(tag, message);
        }
    }

    public static synchronized void refreshEnabled() {
        enabled = AppManager.getInstance().isDebuggable();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Prints whether or not logging is enabled.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Logs the trimmed text in chunks of at most 4000 characters at warn level, keeping each entry
     * within what logcat shows at once. Example: 9000 characters log as 4000, 4000 and 1000.
     */
    public static void debugLong(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!enabled) {
            return;
        }
        // 分段输出，每段最多4000个字符
        for (int i = 0; i < msg.trim().length(); ) {
            int indexMax = msg.trim().length() <= i + 4000 ? (msg.trim().length() - i) : 4000;
            int indexTmp = i + indexMax > msg.trim().length() ? msg.trim().length() : i + indexMax;
            String substring = msg.trim().length() <= i + 4000 ? msg.trim().substring(i) : msg.trim().substring(i, indexTmp);
            warn(tag, substring.trim());
            i += 4000;
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void warnDefault(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        if (enabled && tag != null && message != null) {
            Log.w(tag, message);
        }
    }

    public static void warnMessage(String tag, Throwable throwable) {
        warn(tag, (throwable == null) ? "" : throwable.getMessage());
    }
}
