// Stand-in written for this project for com.sinaapp.bashell.AacEncoder (native AAC codec): no encoding; encode hands back the bytes given.
package com.sinaapp.bashell;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AacEncoder {
    private static int nextHandle = 1;
    private final Set<Integer> handles = new HashSet<>();
    /** PCM samples the encoder takes per frame (1024 per channel). */
    public int inputSamples = 1024;

    public synchronized int AACEncoderOpen(int sampleRate, int channels) {
        inputSamples = 1024 * channels;
        int h = nextHandle++;
        handles.add(h);
        return h;
    }

    public byte[] AACEncoderEncode(int handle, byte[] pcm, int len) {
        return Arrays.copyOf(pcm, len);
    }

    public synchronized void AACEncoderClose(int handle) {
        handles.remove(handle);
    }
}
