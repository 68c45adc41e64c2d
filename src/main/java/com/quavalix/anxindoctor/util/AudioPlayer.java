/*
 * Plays audio through one MediaPlayer owned by a lazily created singleton, so starting a clip cuts
 * off the one already playing. Callers get the instance, may set a completion listener, then call
 * play or stop.
 */
package com.quavalix.anxindoctor.util;

import android.media.MediaPlayer;

/**
 * 注释：语音播放类<br>
 */
public class AudioPlayer {
    private static String TAG = "d0";
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private static AudioPlayer instance;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * prepare is synchronous, so the calling thread waits until the source is ready. Failures are
     * logged, not thrown.
     */
    public void play(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            Logger.info(TAG, "play： duration=" + mediaPlayer.getDuration());
        } catch (Exception e) {
            Logger.error(TAG, "e=" + e.getMessage());
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void stop() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
