package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.vo.ImageInfo;

/**
 * Carries one ImageInfo in a public field, with the same layout as ImageInfoRequestEvent.
 */
public class ImageInfoResultEvent {

    public ImageInfo image;

    public ImageInfoResultEvent(ImageInfo image) {
        this.image = image;
    }

}
