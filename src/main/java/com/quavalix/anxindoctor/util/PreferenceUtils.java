/*
 * Stores and reads simple values in one private SharedPreferences file named by PREFERENCES_NAME,
 * opened on each call through the application instance from AnXinDoctorApp. Overloads that take a
 * Context mostly ignore it and go through getPreferences(); only the getBoolean overloads with a
 * Context use the one passed in. Writes use commit(), so they block until the value is written and
 * return whether it succeeded. When no context is available, reads return their default and writes
 * return false. Keys missing from the file read as -1 for float, int and long, as an empty string
 * for strings, and as false for booleans.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalix.anxindoctor.AnXinDoctorApp;

public class PreferenceUtils {

    /**
     * Public and not final, so reassigning it sends every later read and write to a different
     * file.
     */
    public static String PREFERENCES_NAME = "DEFAULT_PREFERENCES";

    public static boolean putString(Context ctx, String key, String value) {
        return putString(key, value);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit() writes synchronously and returns false if the write does not succeed.
            return editor.commit();
        }
        return false;
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        // Uses the passed context rather than the application instance; a null context returns
        // defValue.
        SharedPreferences prefs = getPreferences(ctx);
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Can return null when AnXinDoctorApp.getInstance() is null; every caller here checks for that
     * before reading or writing.
     */
    public static SharedPreferences getPreferences() {
        Context ctx = AnXinDoctorApp.getInstance();
        return getPreferences(ctx);
    }

    private static SharedPreferences getPreferences(Context context) {
        if (context != null) {
            return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    public static float getFloat(Context ctx, String key) {
        return getFloat(ctx, key, -1f);
    }

    public static float getFloat(Context ctx, String key, float defValue) {
        // The ctx argument is not used; the application preferences are read.
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getFloat(key, defValue);
        }
        return defValue;
    }

    public static int getInt(Context ctx, String key) {
        return getInt(ctx, key, -1);
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a value of another type, so
     * each key must keep one type across writes and reads.
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }
        return defValue;
    }

    public static long getLong(Context ctx, String key, long defValue) {
        return getLong(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, -1L);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getLong(key, defValue);
        }
        return defValue;
    }

    public static String getString(Context ctx, String key) {
        return getString(key, "");
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getString(key, defValue);
        }
        return defValue;
    }

    public static boolean putBoolean(Context ctx, String key, boolean defValue) {
        return putBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, defValue);
            return editor.commit();
        }
        return false;
    }

    public static boolean putFloat(Context ctx, String key, float defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, defValue);
            return editor.commit();
        }
        return false;
    }

    public static boolean putInt(Context ctx, String key, int defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, defValue);
            return editor.commit();
        }
        return false;
    }

    public static boolean putInt(String key, int defValue) {
        // Passing null is accepted because putInt(Context, ...) ignores its context and uses the
        // application preferences.
        return putInt(null, key, defValue);
    }

    public static boolean putLong(Context ctx, String key, long defValue) {
        return putLong(key, defValue);
    }

    public static boolean putLong(String key, long defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, defValue);
            return editor.commit();
        }
        return false;
    }

    /**
     * Same as putString(key, value).
     */
    public static boolean saveString(String key, String value) {
        return putString(key, value);
    }
}
