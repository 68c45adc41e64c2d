package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.StorageUtils;

import java.io.File;

public class Banner {

    private String bannerId;
    private String imageUrl;
    private String activeUrl;
    private String bkgColor;
    private String minVer;
    private int type;
    private int onState;

    public Banner() {
    }

    public Banner(String bannerId, String imageUrl, String activeUrl, String bkgColor, String minVer, int type, int onState) {
        this.bannerId = bannerId;
        this.imageUrl = imageUrl;
        this.activeUrl = activeUrl;
        this.bkgColor = bkgColor;
        this.minVer = minVer;
        this.type = type;
        this.onState = onState;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getBkgColor() {
        return bkgColor;
    }

    public void setBkgColor(String bkgColor) {
        this.bkgColor = bkgColor;
    }

    public String getMinVer() {
        return minVer;
    }

    public void setMinVer(String minVer) {
        this.minVer = minVer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnState() {
        return onState;
    }

    public void setOnState(int onState) {
        this.onState = onState;
    }

    /** Whether FetchFileCmd (type 1) has stored the image in the image directory. */
    public static boolean isBannerImageDownLoad(Banner banner) {
        return !TextUtils.isEmpty(getLocalPath(banner));
    }

    /** Local path of the downloaded image, or "" when it is not there. */
    public static String getLocalPath(Banner banner) {
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            File imageFile = new File(StorageUtils.getImageDir(), FileNameUtil.getFileNameByUrl(banner.getImageUrl()));
            if (imageFile.exists()) {
                return imageFile.getAbsolutePath();
            }
        }
        return "";
    }
}
