/*
 * Triggers a one-off vibration pattern through the system Vibrator service and does nothing when
 * that service is unavailable.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quavalix.anxindoctor.AnXinDoctorApp;

/**
 * 振动提示
 *
 */
public class VibrationUtils {

    private static final String TAG = "v0";
    private static MediaPlayer mediaPlayer;

    public static void vibrate() {
        vibratePattern();
    }

    /**
     * 按不规则的间隔时间振动
     */
    private static void vibratePattern() {
        Vibrator vibrator = (Vibrator) AnXinDoctorApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The first value is the delay before starting, then on and off times alternate:
            // vibrate 250 ms, pause 200 ms, vibrate 250 ms. The -1 plays the pattern once.
            vibrator.vibrate(new long[]{50, 250, 200, 250, 200}, -1);
        }
    }
}
