/*
 * Holds one image reference as three strings: thumbnail, original and save name. It can move
 * between Android components through Parcel and can also go through Java serialization.
 * writeToParcel writes the three strings in the order thumbIcon, originalIcon, saveName, and the
 * Parcel constructor reads them back in that same order.
 */
package com.quavalix.anxindoctor.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageLog implements Serializable, Parcelable {

    /**
     * Declaring the Parcel constructor removes Java's default constructor, so this keeps a
     * no-argument one available.
     */
    public ImageLog() {
    }

    private String thumbIcon;
    private String originalIcon;
    private String saveName;

    /**
     * Must read in exactly the order writeToParcel writes. If the two orders differ, the values
     * land in the wrong fields.
     */
    protected ImageLog(Parcel in) {
        thumbIcon = in.readString();
        originalIcon = in.readString();
        saveName = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ImageLog> CREATOR = new Creator<ImageLog>() {
        @Override
        public ImageLog createFromParcel(Parcel in) {
            return new ImageLog(in);
        }

        @Override
        public ImageLog[] newArray(int size) {
            return new ImageLog[size];
        }
    };

    public String getOriginalIcon() {
        return originalIcon;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getThumbIcon() {
        return thumbIcon;
    }

    public void setOriginalIcon(String originalIcon) {
        this.originalIcon = originalIcon;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setThumbIcon(String thumbIcon) {
        this.thumbIcon = thumbIcon;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbIcon);
        dest.writeString(originalIcon);
        dest.writeString(saveName);
    }
}
