/*
 * Gives absolute paths of named folders under the app's root storage dir and creates each folder
 * the first time it is asked for. Every folder getter goes through dir(), which joins a name onto
 * getRootDir() and makes any missing folders. initDirs() calls all of these getters once to create
 * the whole tree up front. The root and the picture dir both come from the application instance,
 * which must exist before any call.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.os.Environment;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import java.io.File;

/** The app's folders, all under its own external files dir (internal files dir when none). */
public class StorageUtils {

    /**
     * mkdirs() also creates parent folders, for example when the root does not exist yet; the path
     * is returned whether or not the folder already existed.
     */
    private static String dir(String name) {
        File f = new File(getRootDir(), name);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getRootDir() {
        Context context = AnXinDoctorApp.getInstance();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, so internal
        // storage is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    /**
     * Only the side effect of each getter is used here: the folders get created, and the returned
     * paths are dropped.
     */
    public static void initDirs() {
        getImageDir();
        getThumbDir();
        getFileDir();
        getOtherFileDir();
        getAudioDir();
        getVoiceDir();
        getRecordDir();
        getApkDir();
        getCacheDir();
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getThumbDir() {
        return dir("thumb");
    }

    public static String getFileDir() {
        return dir("file");
    }

    public static String getOtherFileDir() {
        return dir("other");
    }

    public static String getAudioDir() {
        return dir("audio");
    }

    public static String getVoiceDir() {
        return dir("voice");
    }

    public static String getRecordDir() {
        return dir("record");
    }

    public static String getApkDir() {
        return dir("apk");
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    /** Name of the image disk cache under the app's cache dir. */
    public static String getCacheDirName() {
        return "image_cache";
    }

    /** Where pictures saved by the user go. */
    public static String getStorageDir() {
        File f = AnXinDoctorApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // When external storage gives no picture dir, a "pictures" folder under the root is used.
        return f != null ? f.getAbsolutePath() : dir("pictures");
    }
}
