/*
 * Stores the upload settings and the last-upload timestamp through PrefsHelper. loadConfig builds
 * an UploadConfig from the stored values, with defaults of mode 4, count 10 and an interval of 180
 * seconds. saveConfig writes all four settings through one editor and swaps non-positive count and
 * interval for the defaults. The static setters each write a single value directly.
 */
package com.quavalix.eventsdk;

import android.content.SharedPreferences;

import com.quavalix.eventsdk.j.PrefsHelper;

/**
 * 上传偏好设置工具类
 */
public class UploadPrefs {
    private static final String TAG = "d";


    private static final String KEY_IS_SINGLE = "IS_SINGLE";

    private static final String KEY_UPLOAD_COUNT = "UPLOAD_COUNT";

    private static final String KEY_UPLOAD_MODE = "UPLOAD_MODE";

    private static final String KEY_INTERVAL_TIME = "INTERVAL_TIME_KEY";

    private static final String KEY_LAST_UPLOAD_TIME = "LAST_UPLOAD_TIME";

    /**
     * 默认上传数量
     */
    private static final int DEFAULT_UPLOAD_COUNT = 10;

    /**
     * 默认的上传间隔
     */
    private static final long DEFAULT_INTERVAL_TIME = 3 * 60;

    public static long getLastUploadTime() {
        // Until an upload records a time, this returns 180. The INTERVAL_TIME difference then
        // comes out near the current epoch milliseconds, so the check passes.
        return PrefsHelper.getLong(KEY_LAST_UPLOAD_TIME, DEFAULT_INTERVAL_TIME);
    }

    public static void setUploadModeFlag(boolean flag) {
        PrefsHelper.putBoolean(KEY_UPLOAD_MODE, flag);
    }

    public static void setIntervalTimeValue(long value) {
        PrefsHelper.putLong(KEY_INTERVAL_TIME, value);
    }

    public static void setSingleFlag(boolean flag) {
        PrefsHelper.putBoolean(KEY_IS_SINGLE, flag);
    }

    public static void setLastUploadTime(long time) {
        PrefsHelper.putLong(KEY_LAST_UPLOAD_TIME, time);
    }

    public static void setUploadCountValue(int count) {
        PrefsHelper.putInt(KEY_UPLOAD_COUNT, count);
    }

    /**
     * 加载配置
     */
    public UploadConfig loadConfig() {
        UploadConfig config = new UploadConfig();
        boolean singleValue = PrefsHelper.getBoolean(UploadPrefs.KEY_IS_SINGLE, false);
        config.setSingle(singleValue);

        int mode;
        try {
            mode = PrefsHelper.getInt(UploadPrefs.KEY_UPLOAD_MODE, 4);
        } catch (ClassCastException e) {
            // setUploadModeFlag may have saved a boolean under this key; use the default mode.
            mode = 4;
        }
        config.setUploadMode(mode);

        int count = PrefsHelper.getInt(UploadPrefs.KEY_UPLOAD_COUNT, DEFAULT_UPLOAD_COUNT);
        config.setUploadCount(count);

        long intervalTime = PrefsHelper.getLong(UploadPrefs.KEY_INTERVAL_TIME, DEFAULT_INTERVAL_TIME);
        config.setIntervalTime(intervalTime);
        return config;
    }

    /**
     * 保存配置
     */
    public void saveConfig(UploadConfig config) {
        if (config == null) {
            return;
        }
        SharedPreferences preferences = PrefsHelper.getPreferences();
        // If PrefsHelper has no preferences, nothing is saved and the config is not normalized.
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(UploadPrefs.KEY_IS_SINGLE, config.isSingle());

        editor.putInt(UploadPrefs.KEY_UPLOAD_MODE, config.getUploadMode());

        // The defaults are also written back into the passed config, so the caller sees the
        // normalized values.
        if (config.getUploadCount() <= 0) {
            config.setUploadCount(UploadPrefs.DEFAULT_UPLOAD_COUNT);
        }
        editor.putInt(UploadPrefs.KEY_UPLOAD_COUNT, config.getUploadCount());

        if (config.getIntervalTime() <= 0) {
            config.setIntervalTime(UploadPrefs.DEFAULT_INTERVAL_TIME);
        }
        editor.putLong(UploadPrefs.KEY_INTERVAL_TIME, config.getIntervalTime());

        // apply updates the in-memory preferences at once and writes to disk later, so the
        // loadUploadConfig call that follows already reads the new values.
        editor.apply();
    }
}
