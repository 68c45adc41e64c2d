/*
 * Read-only voice clip record: a URL, a saved file name and an int duration, all stored as given.
 */
package com.quavalix.anxindoctor.vo;

public class VoiceLog {
    private String url;
    private String saveName;
    private int duration;

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public int getDuration() {
        return duration;
    }
}
