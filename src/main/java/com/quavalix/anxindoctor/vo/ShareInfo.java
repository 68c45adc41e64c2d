/*
 * Holds data to share: title, description, image sources, per-channel URLs and an int type.
 */
package com.quavalix.anxindoctor.vo;

import android.graphics.Bitmap;

public class ShareInfo {
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_WEB = 1;
    public Bitmap bitmap;
    public String description;
    public String imagePath;
    public String imageUrl;
    public int imgResId;
    public ShareUrls shareUrl;
    public String title;
    /**
     * Starts as TYPE_WEB (1); set it to TYPE_IMAGE (2) for image sharing.
     */
    public int type = 1;

    /**
     * Not static, so creating one needs an enclosing ShareInfo, as in `info.new ShareUrls()`.
     */
    public class ShareUrls {
        public String qq;
        public String sms;
        public String wb;
        public String wx;
        public String wxCircle;
    }

    @Override
    public String toString() {
        // ShareUrls has no toString override, so shareUrl prints as a class name and hash code, or
        // as null.
        return "shareInfo.toString ：shareUrl == " + this.shareUrl + ",title == " + this.title + ",description == " + this.description;
    }
}
