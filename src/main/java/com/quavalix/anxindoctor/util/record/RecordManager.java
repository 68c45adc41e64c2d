/*
 * Runs at most one microphone recording at a time through a single shared instance. It names each
 * file by its start time and reports a maximum length with a countdown. startRecord checks the
 * recording flag and external storage, creates an AacRecorder in StorageUtils.getRecordDir(), and
 * starts a CountDownTimer. The timer reports the time left and the limit to the callback but does
 * not stop anything; stopRecording() must be called, for example from onMaxDurationReached.
 */
package com.quavalix.anxindoctor.util.record;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordManager {
    private static final String TAG = "b";
    private static RecordManager instance;
    public static String FILE_EXTENSION = ".aac";
    // 录音最大录制时间
    private static long MAX_DURATION = 60 * 1000;
    private AacRecorder recorder;
    private CountDownTimer timer;
    private boolean recording = false;
    private RecordCallback callback;
    private String fileName;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public String getRecordPath() {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(StorageUtils.getRecordDir(), fileName);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        // Returns an empty string, not null, when nothing is named yet or the file does not exist.
        return "";
    }

    public interface RecordCallback {
        void onMaxDurationReached();

        void onTimeLeft(long millisUntilFinished);
    }

    public int startRecord(RecordCallback recordCallback) {
        this.callback = recordCallback;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The callback is replaced before the recording check; a 1002 result keeps the current
        // name. Names have one-second resolution; a second start in the same second reuses the
        // name and deletes the older file.
        if (recording && FileUtils.isExternalStorageMounted()) {
            // Result codes: 1000 started, 1001 no external storage, 1002 already recording, 1003
            // failure while starting. While recording without mounted storage the check passes and
            // the call ends in 1001.
            return 1002;
        }
        // Assigned before the storage check, so a 1001 result still changes the name that
        // getRecordPath looks up.
        fileName = simpleDateFormat.format(date) + FILE_EXTENSION;
        if (FileUtils.isExternalStorageMounted()) {
            try {
                File soundFile = new File(StorageUtils.getRecordDir(), fileName);
                if (soundFile.exists()) {
                    soundFile.delete();
                }
                recorder = new AacRecorder(soundFile.getAbsolutePath());
                // Throws IllegalStateException if the file could not be opened; the catch turns
                // that into 1003.
                recorder.start();
                startTimer();
                // Set only after the recorder and timer have started, so a failure leaves the flag
                // false.
                recording = true;
                return 1000;
            } catch (Exception e) {
                e.printStackTrace();
                return 1003;
            }
        } else {
            return 1001;
        }
    }

    private void stopRecord() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
            Logger.warn(TAG, " stopRecord");
            recording = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, " close 》》》 Exception");
        }
    }


    /**
     * synchronized so two threads cannot both create an instance on first use.
     */
    public synchronized static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }


    private void startTimer() {
        cancelTimer();
        // Ticks about once per second with the milliseconds left, then onFinish after 60 000 ms.
        // Callbacks run on the Looper of the thread that created the timer.
        timer = new CountDownTimer(MAX_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTimeLeft(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onMaxDurationReached();
                }
            }
        };
        timer.start();
        Logger.warn(TAG, "start:");
    }

    /**
     * 关闭倒计时的timer
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Cleared even when already null, so a second call does nothing.
        timer = null;
    }

    /**
     * Neither step calls onMaxDurationReached.
     */
    public void stopRecording() {
        stopRecord();
        cancelTimer();
    }
}
