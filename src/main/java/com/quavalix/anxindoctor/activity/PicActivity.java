/*
 * Serves as a base activity through which subclasses get photos from the gallery, the camera or
 * the in-app album. Results arrive through onPhotoSelected or onPhotosSelected, which are empty
 * here for subclasses to override. showLoadingDialog offers the choices: initConfigDao starts the
 * gallery pick, isNotHomePage the camera, and openAlbum starts AlbumActivity. photoUri links a
 * launch to its result; the camera path sets it before launching and onActivityResult reads it
 * back, and it is saved and restored with the instance state so it survives the activity being
 * recreated in between.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.util.FileUriUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicActivity extends BaseActivity {
    public static final int REQUEST_PICK_IMAGE = 201;
    public static final int REQUEST_CAPTURE_IMAGE = 202;

    /**
     * Holds the chosen or target image URI; cleared before each gallery or camera launch.
     */
    public Uri photoUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE && data != null) {
                photoUri = data.getData();
                onPhotoSelected(photoUri);
            }
            // The camera result needs no data intent: the picture was written to the URI set
            // before launch, so the stored photoUri is reported.
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                onPhotoSelected(photoUri);
            }
        }
        // result of the album opened by openAlbum
        if (requestCode == 600) {
            switch (resultCode) {
                case 602:
                    if (data != null && data.getData() != null) {
                        photoUri = data.getData();
                        onPhotoSelected(photoUri);
                    }
                    break;
                case 603:
                    // Code 603 carries a list of paths under "dataList" instead of a single URI.
                    List<String> photoList = data.getStringArrayListExtra("dataList");
                    if (photoList != null) {
                        onPhotosSelected(photoList);
                    }
                    break;
            }
        }
        Logger.debug(simpleName, "onActivityResult requestCode=" + requestCode + ", mPhotoUri=" + photoUri);
    }

    public void onPhotoSelected(Uri uri) {

    }

    public void onPhotosSelected(List<String> list) {

    }

    public void initConfigDao() {
        clearPhotoUri();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void isNotHomePage() {
        clearPhotoUri();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When no app can take the picture, the method returns without a message.
            if (isIntentAvailable(getApplicationContext(), MediaStore.ACTION_IMAGE_CAPTURE)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                // Names the file by the current time down to the second, as
                // year_month_day_hour_minute_second.jpg; two captures in the same second get the
                // same name.
                String filename = dateFormat.format(new Date()) + ".jpg";
                photoUri = FileUriUtils.getFileUri(new File(StorageUtils.getImageDir(), filename));
                // EXTRA_OUTPUT makes the camera app write the full image to this URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResultWithAnim(intent, REQUEST_CAPTURE_IMAGE);
            }
        } else {
            showToast(getString(R.string.sdcard_not_existence));
        }
    }


    public boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity handles the action among default-category matches.
        return resolveInfo.size() > 0;
    }

    /**
     * 启动相册 最大可选
     *
     * @param activity
     * @param maxSelect
     */
    public void openAlbum(BaseActivity activity, int maxSelect, boolean isTakePhoto) {
        openAlbum(activity, maxSelect, null, isTakePhoto);
    }

    /**
     * 启动相册 最大可选
     *
     * @param activity
     * @param maxSelect
     */
    public void openAlbum(BaseActivity activity, int maxSelect) {
        openAlbum(activity, maxSelect, null, true);
    }

    /**
     * 启动相册
     *
     * @param activity
     * @param maxSelect 最大可选
     * @param list      用于回显数据
     */
    public void openAlbum(BaseActivity activity, int maxSelect, List<String> list, boolean isTakePhoto) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // A null list becomes an empty one; a non-null list must be an ArrayList, because it is
        // cast.
        intent.putStringArrayListExtra("dataList", (ArrayList<String>) (list == null ? new ArrayList<String>() : list));
        intent.putExtra("isHasCam", isTakePhoto);
        intent.putExtra("maxSelect", maxSelect);
        // The result goes to the given activity's onActivityResult with request code 600.
        activity.startActivityForResultWithAnim(intent, 600);
    }

    public void clearPhotoUri() {
        photoUri = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target URI in case the activity is destroyed while the camera app is in
        // front.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    public void showLoadingDialog(String title) {
        DialogUtils.openImage(this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 opens the gallery, 1 the camera, and 2 dismisses the dialog.
                switch (which) {
                    case 0:
                        initConfigDao();
                        break;
                    case 1:
                        isNotHomePage();
                        break;
                    case 2:
                        dialog.cancel();
                        break;
                }
            }
        });
    }
}
