/*
 * Returns a URI other apps can open: a FileProvider content URI from Android 7.0 (API 24) on,
 * where file URIs can't be shared, and a plain file URI before that.
 */
package com.quavalix.anxindoctor.util;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import java.io.File;

public class FileUriUtils {

    public static Uri getFileUri(File apkFile) {
        //判断版本是大于等于7.0
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            return FileProvider.getUriForFile(AnXinDoctorApp.getInstance(), Constants.FILE_PROVIDER_AUTHORITY,apkFile);
        }else {
            return Uri.fromFile(apkFile);
        }
    }

}
