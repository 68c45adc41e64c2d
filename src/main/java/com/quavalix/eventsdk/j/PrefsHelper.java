/*
 * Typed getters and setters over one private SharedPreferences file. The file is looked up on each
 * call through the context held by the EventManager singleton. When there is no manager or no
 * context, getters return the caller's default and setters do nothing, so they are safe to call
 * before the SDK has started.
 */
package com.quavalix.eventsdk.j;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalix.eventsdk.EventManager;

/**
 * SDK 的 SharedPreferences；SDK 还没有 Context 时读返回默认值，写被忽略
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "event_sdk_prefs";

    /**
     * Returns null until EventManager holds a context; every method in this class checks for that.
     */
    public static SharedPreferences getPreferences() {
        EventManager manager = EventManager.getInstance();
        Context context = manager == null ? null : manager.getContext();
        // MODE_PRIVATE under a fixed name, so all methods share one file.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            // apply writes to disk asynchronously, but later reads through the same preferences
            // see the new value at once.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
