/*
 * Read-only description of one picture: its name, its saved name and the URL of the original.
 */
package com.quavalix.anxindoctor.vo;

public class PicInfo {
    private String name;
    private String saveName;
    private String urlOrigin;

    public String getName() {
        return name;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }
}
