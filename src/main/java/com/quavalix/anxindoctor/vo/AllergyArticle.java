/*
 * Read-only article entry with a title, an image, a link and a long ct value; no field can be set
 * from outside the class.
 */
package com.quavalix.anxindoctor.vo;

public class AllergyArticle {
    private String title;
    private String image;
    private String url;
    private long ct;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public long getCt() {
        return ct;
    }
}
