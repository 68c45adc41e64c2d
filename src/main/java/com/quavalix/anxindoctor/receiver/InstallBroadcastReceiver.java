/*
 * Starts an APK install on request: when the broadcast action is "INSTALL_APK", the "path" extra
 * is wrapped in a File and passed to AppUtils.installApk with 0L.
 */
package com.quavalix.anxindoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;

import java.io.File;

public class InstallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallBroadcastReceiver";
    public final static String ACTION_INSTALL_APK = "INSTALL_APK";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.warn(TAG, "action:" + intent.getAction());
        // Comparing from the constant means a null action gives false rather than throwing.
        if(ACTION_INSTALL_APK.equals(intent.getAction())){
            String path = intent.getStringExtra("path");
            Logger.warn(TAG,"path:" + intent.getStringExtra("path") );
            // A missing or empty path installs nothing.
            if(!TextUtils.isEmpty(path)){
                AppUtils.installApk(new File(path), 0L);
            }
        }
    }
}
