/*
 * Mutable pair of a file path and a Bitmap; setting one does not update the other.
 */
package com.quavalix.anxindoctor.vo;

import android.graphics.Bitmap;

public class ImageBean {
    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
