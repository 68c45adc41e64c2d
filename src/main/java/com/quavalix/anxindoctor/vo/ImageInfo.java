/*
 * Serializable image reference holding thumbnail and original URLs, a local path, a saved name and
 * an id. isDownload and isLocalExist check the file system for a usable local file, and equality
 * depends only on originalUrl and path.
 */
package com.quavalix.anxindoctor.vo;

import android.text.TextUtils;
import java.io.File;
import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String id;
    private String thumbUrl;
    private String originalUrl;
    private String path;
    private String saveName;

    public ImageInfo() {
    }

    public ImageInfo(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public ImageInfo(String saveName, String originalUrl) {
        this.saveName = saveName;
        this.originalUrl = originalUrl;
    }

    public ImageInfo(String thumbUrl, String originalUrl, String path, String saveName) {
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
        this.path = path;
        this.saveName = saveName;
    }

    public ImageInfo(String thumbUrl, String originalUrl, String path, String saveName, String id) {
        this(thumbUrl, originalUrl, path, saveName);
        this.id = id;
    }

    /**
     * Treats originalUrl as a local file path: any value starting with http, https included, gives
     * false, as does a path with no file behind it.
     */
    public boolean isDownload() {
        return !TextUtils.isEmpty(originalUrl) && !originalUrl.startsWith("http") && new File(originalUrl).exists();
    }

    /**
     * Looks at the disk on every call, so the result can change between calls.
     */
    public boolean isLocalExist() {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    public boolean equals(Object o) {
        // thumbUrl, saveName and id are ignored, so entries with the same originalUrl and path are
        // equal even when their ids differ.
        if (!(o instanceof ImageInfo)) return false;
        ImageInfo other = (ImageInfo) o;
        return TextUtils.equals(originalUrl, other.originalUrl) && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting as 0, so equal entries hash alike
        // in sets and maps.
        return (originalUrl == null ? 0 : originalUrl.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSaveName() {
        return saveName;
    }
}
