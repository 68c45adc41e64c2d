/*
 * Read-only guide entry: id, int type, title, URL and a long ct value, exposed through getters
 * only.
 */
package com.quavalix.anxindoctor.vo;

public class Guide {
    private String guideId;
    private int type;
    private String title;
    private String url;
    private long ct;

    public String getGuideId() {
        return guideId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getCt() {
        return ct;
    }
}
