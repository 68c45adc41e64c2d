package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.vo.ImageInfo;

/**
 * Same shape as ImageInfoRequestEvent, but a distinct type; the two don't substitute.
 */
public class ImageInfoWrapper {

    public ImageInfo image;

    public ImageInfoWrapper(ImageInfo image) {
        this.image = image;
    }

}
