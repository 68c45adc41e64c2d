/*
 * Maps a request type to the permissions it needs and asks only for those not yet granted. The
 * type itself serves as the Android request code, so handleResult knows which callback to fire.
 */
package com.quavalix.anxindoctor.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the Activity for the permissions of a request type (1 album/storage, 2 camera, 3 audio
 * recording) and calls back; the Activity passes its onRequestPermissionsResult to handleResult.
 */
public class PermissionHelper {

    private final Activity activity;
    private PermissionCallback callback;
    /**
     * The type used by requestCurrent; it defaults to 1, the album/storage request.
     */
    private int requestCode = 1;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void requestCurrent() {
        requestPermission(requestCode);
    }

    /** From Android 10 the app writes only its own dirs, which needs no storage permission. */
    static List<String> permissionsOf(int type) {
        List<String> list = new ArrayList<>();
        // Type 1, and any value other than 2 or 3, adds no permission of its own; only the storage
        // permission below applies.
        if (type == 2) {
            list.add(Manifest.permission.CAMERA);
        } else if (type == 3) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        // On Android 10 and later, type 1 therefore yields an empty list and is granted at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    public void requestPermission(int type) {
        List<String> missing = new ArrayList<>();
        for (String p : permissionsOf(type)) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is granted, the callback fires synchronously with no dialog. Otherwise
        // the answer arrives later through handleResult.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(type);
            }
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), type);
        }
    }

    public void handleResult(int requestCode, int[] grantResults) {
        // Codes outside 1 to 3 belong to other requests and are ignored.
        if (callback == null || requestCode < 1 || requestCode > 3) {
            return;
        }
        // An empty result means the request was interrupted, which is treated as a denial.
        if (grantResults.length == 0) {
            callback.onDenied(requestCode);
            return;
        }
        // One refused permission denies the whole type, even if the others were granted.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode);
                return;
            }
        }
        callback.onGranted(requestCode);
    }
}
