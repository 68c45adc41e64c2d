package com.quavalix.anxindoctor.util;

import android.media.MediaMetadataRetriever;

public class VoiceRecorder {

    /** Length of an audio file in whole seconds, rounded; 0 when it cannot be read. */
    public static int getVoiceDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) Math.round(Long.parseLong(ms) / 1000.0);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
