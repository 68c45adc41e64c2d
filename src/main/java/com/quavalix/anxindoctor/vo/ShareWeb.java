/*
 * Read-only description of a web share: channel, share type, title, content, page URL and image
 * URL.
 */
package com.quavalix.anxindoctor.vo;

public class ShareWeb {
    private String channel;
    /**
     * A raw int; this class defines no constants for it.
     */
    private int shareType;
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public String getChannel() {
        return channel;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
