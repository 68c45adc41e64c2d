package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.vo.ImageInfo;

/**
 * Same shape as ImageInfoWrapper, but a separate type; they don't substitute.
 */
public class ImageInfoHolder {

    public ImageInfo image;

    public ImageInfoHolder(ImageInfo image) {
        this.image = image;
    }

}
