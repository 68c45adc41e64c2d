/*
 * Read-only banner entry made of a title, an image URL and a link URL.
 */
package com.quavalix.anxindoctor.vo;

public class BannerInfo {
    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
