package com.quavalix.anxindoctor.image;

/**
 * The loading helpers of ImageUtils under the name the screens call them by.
 */
public class ImageLoader extends ImageUtils {
}
