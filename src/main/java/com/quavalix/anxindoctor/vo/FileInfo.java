/*
 * File entry with a name, a saved name, a URL and an origin URL; only saveName can be set after
 * creation.
 */
package com.quavalix.anxindoctor.vo;

public class FileInfo {
    private String name;
    private String saveName;
    private String url;
    private String urlOrigin;

    public String getName() {
        return name;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }
}
