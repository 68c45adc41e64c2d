package com.quavalix.anxindoctor.album;

/** One image of an {@link AlbumFolder}. */
public class PhotoItem {

    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
