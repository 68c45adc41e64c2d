/*
 * Holds one image string, fixed at construction and read only through getImage.
 */
package com.quavalix.anxindoctor.event;

public class ImageDeleteCmd {
    private String image;

    public ImageDeleteCmd(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
