package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.vo.ImageInfo;

/**
 * Carries one ImageInfo in a public field, with the same shape as ImageInfoResultEvent.
 */
public class ImageInfoRequestEvent {

    public ImageInfo image;

    public ImageInfoRequestEvent(ImageInfo image) {
        this.image = image;
    }

}
