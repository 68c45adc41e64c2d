/*
 * File helpers over the app's storage directories from StorageUtils. They build paths for images,
 * thumbnails and voice clips, delete trees, copy a file only when the target is absent, and read
 * an asset as UTF-8 text. IO errors are logged rather than thrown.
 */
package com.quavalix.anxindoctor.util;

import android.os.Environment;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getStorageFile(String name) {
        return new File(StorageUtils.getImageDir(), name);
    }

    public static File getFileInDir(boolean thumb, String name) {
        return new File(thumb ? StorageUtils.getThumbDir() : StorageUtils.getImageDir(), name);
    }

    /** Whether a non-empty voice clip of that name was recorded or downloaded. */
    public static boolean hasLocalFile(String name) {
        // File.length is 0 for a missing file, so one test covers both existence and
        // non-emptiness; the voice directory is checked before the audio one.
        return name != null && (new File(StorageUtils.getVoiceDir(), name).length() > 0
                || new File(StorageUtils.getAudioDir(), name).length() > 0);
    }

    public static long getFileLength(String path) {
        return new File(path).length();
    }

    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file or an unreadable directory, which ends the recursion.
        // Children go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        file.delete();
    }

    public static void copyFileIfAbsent(File to, String fromPath) {
        // An existing target is never overwritten, and a null source does nothing.
        if (to.exists() || fromPath == null) {
            return;
        }
        try {
            InputStream in = new FileInputStream(fromPath);
            OutputStream out;
            // If the output cannot be opened, the input is closed here, because copy takes over
            // closing only once it is called.
            try {
                out = new FileOutputStream(to);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            copy(in, out);
        } catch (IOException e) {
            // Removes a partial copy on failure, so the target is absent again and a later call
            // retries.
            to.delete();
            Logger.errorMessage("FileUtils", e);
        }
    }

    public static String readAsset(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(AnXinDoctorApp.getInstance().getAssets().open(name), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.errorMessage("FileUtils", e);
            // A missing or unreadable asset gives an empty string.
            return "";
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // copy owns both streams and closes them after the transfer, also when reading or
            // writing fails.
            in.close();
            out.close();
        }
    }
}
