/*
 * Reads image paths and their folder names from the media store, newest first. queryImagePaths
 * flattens them into one path list, and getAlbums groups them into AlbumFolder objects. scanMedia
 * separately walks the public pictures directory and hands every file it finds to the media
 * scanner, so new files can show up in later queries.
 */
package com.quavalix.anxindoctor.album;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's images from the media store. */
public class AlbumUtils {

    /**
     * Each row is {path, folder name}. Any failure, such as missing permission, yields the rows
     * read so far instead of an exception, possibly none.
     */
    private static List<String[]> query(Context context) {
        List<String[]> rows = new ArrayList<>();
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor ends the loop at once, giving no rows.
            while (c != null && c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        } catch (Exception e) {
            // no media store access
        }
        return rows;
    }

    /** Paths of all images, newest first. */
    public static List<String> queryImagePaths(Context context) {
        List<String> paths = new ArrayList<>();
        for (String[] row : query(context)) {
            paths.add(row[0]);
        }
        return paths;
    }

    /** The images grouped by folder, in order of each folder's newest image. */
    public static List<AlbumFolder> getAlbums(Context context) {
        Map<String, AlbumFolder> folders = new LinkedHashMap<>();
        for (String[] row : query(context)) {
            // All images whose folder name is null go into one shared unnamed folder.
            String name = row[1] == null ? "" : row[1];
            AlbumFolder folder = folders.get(name);
            // LinkedHashMap keeps first-insertion order, and rows arrive newest first, so folders
            // are ordered by their newest image. For example, rows from A, B, A give folders A
            // then B, with A holding two images.
            if (folder == null) {
                folder = new AlbumFolder(name);
                folders.put(name, folder);
            }
            folder.getBitList().add(new PhotoItem(row[0]));
        }
        return new ArrayList<>(folders.values());
    }

    /** Asks the media scanner to look at the pictures folder again. */
    public static void scanMedia(Context context) {
        List<String> paths = new ArrayList<>();
        // Recurses into every subfolder and collects every file, not only images. A directory that
        // cannot be listed adds nothing.
        collectFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        // With null MIME types and a null callback, the scanner works out each type itself and
        // nothing is told when it finishes.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }

    private static void collectFiles(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, out);
            } else {
                out.add(f.getAbsolutePath());
            }
        }
    }
}
