package com.quavalix.anxindoctor.album;

import java.util.ArrayList;
import java.util.List;

/** A folder of images on the device: its name and its images, newest first. */
public class AlbumFolder {

    private final String name;
    private final List<PhotoItem> bitList = new ArrayList<>();

    public AlbumFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoItem> getBitList() {
        return bitList;
    }
}
