/*
 * Records mono 16-bit PCM from the microphone on a background thread and writes AAC-encoded frames
 * to a file. The constructor opens the file. start() runs run() on a new Thread, and run() first
 * calls initRecorder(). It then reads and encodes until stop() clears the volatile flag, and
 * finally releases the recorder, the encoder handle and the stream. Each read also updates a
 * loudness value that getVolume() returns.
 */
package com.quavalix.anxindoctor.util.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.sinaapp.bashell.AacEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AacRecorder implements Runnable {
    /**
     * Sample rates tried in order until one opens. The array is static, so setSampleRate on any
     * instance changes the first rate for all later recorders.
     */
    private static int SAMPLE_RATES[] = {16000, 44100, 22050, 11025, 8000, 4000};
    private AudioRecord recorder;
    private AacEncoder encoder;
    private int frameSize;
    private int bufferSize;
    private byte[] buffer;
    private int encoderHandle;
    private FileOutputStream output;
    private volatile boolean recording = false;
    /**
     * Written only by the recording thread in run(); 0 until the first successful read.
     */
    private double volumeDb = 0;

    public AacRecorder(String path) {
        try {
            // If the file cannot be opened, output stays null and start() throws.
            output = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initRecorder() {
        // The loop stops at the first rate that starts recording. If every rate fails, recorder
        // stays null and run() skips straight to closing the output.
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            boolean encoderOpened = false;
            try {
                encoder = new AacEncoder();
                encoderHandle = encoder.AACEncoderOpen(SAMPLE_RATES[i], 1);
                encoderOpened = true;
                bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATES[i], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // getMinBufferSize returns a negative error code for unsupported settings; the
                // 2048-byte floor then still gives a usable size.
                if (bufferSize < 2048) {
                    bufferSize = 2048;
                }
                //获取帧大小
                frameSize = encoder.inputSamples * 16 / 8;
                // Rounds up to a whole number of frames; 3000 bytes with 2048-byte frames gives
                // (3000 + 2047) / 2048 * 2048 = 4096.
                bufferSize = (bufferSize + frameSize - 1) / frameSize * frameSize;
                buffer = new byte[bufferSize];
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATES[i], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                recorder.startRecording();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                // Cleans up this attempt so the next sample rate starts with no recorder and no
                // open encoder handle.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                if (encoderOpened) {
                    encoder.AACEncoderClose(encoderHandle);
                }
            }

        }
    }

    /**
     * 获取当前音量大小
     */
    public double getVolume() {
        return volumeDb;
    }

    /**
     * Returns this for chaining; it only takes effect if called before start.
     */
    public AacRecorder setSampleRate(int sampleRate) {
        SAMPLE_RATES[0] = sampleRate;
        return this;
    }

    public void start() {
        if (output == null) {
            throw new IllegalStateException("Output file could not be opened");
        }
        // Set before the thread starts, so the loop in run() sees true on its first check.
        recording = true;
        new Thread(this).start();
    }

    public void stop() {
        recording = false;
    }

    @Override
    public void run() {
        initRecorder();
        while (recording && recorder != null) {
            int read = recorder.read(buffer, 0, bufferSize);
            // A positive result is the number of bytes read; zero or a negative error code skips
            // both encoding and the volume update.
            if (read > 0) {
                // bufferSize is a whole number of frames, so no bytes are left over.
                int frameNum = bufferSize / frameSize;
                for (int i = 0; i < frameNum; i++) {
                    byte[] frame = new byte[frameSize];
                    System.arraycopy(buffer, i * frameSize, frame, 0, frameSize);
                    byte[] outbuffer = encoder.AACEncoderEncode(encoderHandle, frame, frame.length);
                    try {
                        output.write(outbuffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (read > 0) {
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i + 1 < read; i += 2) {
                    // Builds a little-endian sample: the low byte is masked to unsigned, the high
                    // byte keeps its sign. Bytes 0x00, 0xFF give -256.
                    short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    // s * s is at most 32768 squared, which fits in an int; the sum is kept in a
                    // long.
                    v += s * s;
                }
                // 平方和除以读取的数据长度，得到音量大小。
                double mean = v / (double) (read / 2);
                // An all-zero buffer gives a mean of 0, which is reported as 0.
                volumeDb = mean > 0 ? 10 * Math.log10(mean) : 0;
            }
        }
        // Only a successful initRecorder leaves a recorder, and so an encoder handle to close.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder.AACEncoderClose(encoderHandle);
        }
        try {
            // Runs whether or not recording ever started, so the file opened in the constructor is
            // released.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
