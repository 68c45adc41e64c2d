/*
 * Drives image picking for one Activity. Each entry point stores the picking options in fields and
 * then asks PermissionHelper for request type 1 (album) or 2 (camera). On grant it starts
 * AlbumActivity or the system camera for a result. onActivityResult then turns the result into a
 * listener call: a camera photo or a single album pick comes back as a Uri, and a multi-pick comes
 * back as a list of paths. The camera's output Uri is kept in a static field from launch to
 * result, so a second capture replaces it.
 */
package com.quavalix.anxindoctor.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavalix.anxindoctor.util.FileUriUtils;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images for an Activity: from the app's album screen or a new camera photo, after asking for
 * the permissions (1 album, 2 camera). The Activity passes on onActivityResult and
 * onRequestPermissionsResult (the latter to {@link #getPickerMenu()}).
 */
public class ImagePickerHelper {

    public interface ImageResultListener {
        void getCameraImageSuccess(Uri uri);

        void getImageListSuccess(List<String> list);
    }

    public interface OnImageResultListener extends ImageResultListener {
    }

    /**
     * This helper both sends and checks these request codes, so an Activity routing its results
     * here must not use them for other requests.
     */
    public static final int REQUEST_ALBUM = 701;
    public static final int REQUEST_TAKE_PHOTO = 702;
    /**
     * Static so that it outlives the helper instance between starting the camera and getting the
     * result. Each new capture overwrites it.
     */
    public static Uri imageUri;

    private final Activity activity;
    private final PermissionHelper permissionHelper;
    private ImageResultListener listener;
    private int maxSelect = 1;
    /**
     * showPickMenu and the dialog path keep whatever values are already here; openAlbum and
     * openAlbumWithCameraOption overwrite them. Values therefore carry over from one call to the
     * next.
     */
    private boolean hasCam = true;
    /**
     * Set only by the dialog's album choice. It makes the first picked album image come back
     * through getCameraImageSuccess, as if photographed.
     */
    private boolean pickAsCamera;

    public ImagePickerHelper(final Activity activity) {
        this.activity = activity;
        permissionHelper = new PermissionHelper(activity, new PermissionCallback(activity) {
            @Override
            public void onGranted(int requestType) {
                // Any other request type is ignored.
                if (requestType == 2) {
                    takePhoto(activity);
                } else if (requestType == 1) {
                    startAlbum();
                }
            }
        });
    }

    public void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    public PermissionHelper getPickerMenu() {
        return permissionHelper;
    }

    public void showCameraMenu() {
        permissionHelper.requestPermission(2);
    }

    public void showPickMenu() {
        permissionHelper.requestPermission(1);
    }

    public void showImageDialog(String title) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera entry and item 1 the album entry.
                        if (which == 0) {
                            showCameraMenu();
                        } else {
                            pickAsCamera = true;
                            showPickMenu();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void openAlbum(int maxSelect) {
        this.maxSelect = maxSelect;
        this.hasCam = true;
        this.pickAsCamera = false;
        // Opens the album directly, without asking for a permission first.
        startAlbum();
    }

    public void openAlbumWithCameraOption(int maxSelect, boolean hasCam) {
        this.maxSelect = maxSelect;
        this.hasCam = hasCam;
        this.pickAsCamera = false;
        // The album opens only once the grant reaches onGranted.
        permissionHelper.requestPermission(1);
    }

    private void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // The album starts with no preselected paths.
        intent.putStringArrayListExtra("dataList", new ArrayList<String>());
        intent.putExtra("maxSelect", maxSelect);
        intent.putExtra("isHasCam", hasCam);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void takePhoto(Context context) {
        // The cast requires the Context to be an Activity.
        takePhotoForRequest((Activity) context, REQUEST_TAKE_PHOTO);
    }

    /** Starts the camera writing into a new file of the image dir, kept in {@link #imageUri}. */
    public static void takePhotoForRequest(Activity activity, int requestCode) {
        // The file sits in the app's image directory and is named from the current time in
        // milliseconds.
        File file = new File(StorageUtils.getImageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        imageUri = FileUriUtils.getFileUri(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Gives the camera app read and write access to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no listener set, every result is dropped.
        if (listener == null) {
            return;
        }
        // The camera result's data Intent is ignored because the photo was already written to
        // imageUri.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && imageUri != null) {
            listener.getCameraImageSuccess(imageUri);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            // RESULT_CLEAR_ALL is the album code that carries the picked paths in "dataList".
            if (resultCode == AlbumActivity.RESULT_CLEAR_ALL) {
                List<String> list = data.getStringArrayListExtra("dataList");
                // In dialog mode, the first path is copied into the image directory and returned
                // as a Uri. Picking three images still returns only the first.
                if (pickAsCamera && list != null && !list.isEmpty()) {
                    File copy = new File(StorageUtils.getImageDir(), "album_" + System.currentTimeMillis() + ".jpg");
                    FileUtils.copyFileIfAbsent(copy, list.get(0));
                    listener.getCameraImageSuccess(FileUriUtils.getFileUri(copy));
                } else {
                    // A missing list is passed on as an empty list, so the listener never receives
                    // null.
                    listener.getImageListSuccess(list == null ? new ArrayList<String>() : list);
                }
            } else if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                listener.getCameraImageSuccess(data.getData());
            }
        }
    }
}
