/*
 * Downloads the app's APK to a fixed file in the APK directory and shows the download in one
 * notification, which ends by broadcasting an install intent when tapped. exe keeps the result
 * handler, removes any earlier copy and starts the download with ApkDownloadCallback. The
 * callback's onBefore, inProgress, onResponse and onError all update the same shared builder under
 * the same notification id. The handler receives either the saved file's absolute path or the
 * exception.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.NotificationUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class ApkDownloadCmd extends ApiRequest<String> {

    /**
     * The file name is fixed, so every download lands on the same path, and exe can delete that
     * file before it starts.
     */
    public static final String apkName = "AnXinDoctor.apk";
    protected Request2.ResultHandler<String> cb;
    /**
     * Time in milliseconds of the last notification update. It is set in onBefore and after each
     * progress update that is shown, and inProgress uses it to limit how often updates appear.
     */
    private long nowTime = 0;
    /**
     * Every notify call uses this one id, so each update replaces the same notification instead of
     * adding a new one.
     */
    private int noticeId = 666;
    private NotificationCompat.Builder builder;
    private NotificationManager manager = null;
    private File apkFile = new File(StorageUtils.getApkDir(), apkName);

    /**
     * The notification manager and builder are created once here and are shared by every callback
     * stage.
     */
    public ApkDownloadCmd( Context context, String url, int pendingId) {
        super(context, url);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = NotificationUtils.createLowPriorityBuilder(context);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> cb) {
        this.cb = cb;
        if (apkFile.exists()) {// 删除旧的下载文件
            FileUtils.deleteRecursively(apkFile);
        }
        // The callback writes to the same directory and name as apkFile, so the path reported in
        // onResponse is apkFile's path.
        downloadFile(new ApkDownloadCallback(StorageUtils.getApkDir(), apkName));
    }

    class ApkDownloadCallback extends FileCallBack {
        public ApkDownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        /**
         * Builds a broadcast with action INSTALL_APK, limited to this app's package, that carries
         * the file's absolute path under the extra "path". FLAG_UPDATE_CURRENT replaces the extras
         * of a matching PendingIntent that already exists.
         */
        private PendingIntent buildInstallIntent(File file) {
            Intent installIntent = new Intent("INSTALL_APK");
            installIntent.setPackage(context.getPackageName());
            installIntent.putExtra("path", file.getAbsolutePath());
            return PendingIntent.getBroadcast(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public void onResponse(File file, int id) {
            // The finished notification shows a full progress bar, clears itself when tapped and
            // plays the default sound. Tapping it fires the install broadcast, and then the
            // handler receives the file path.
            builder.setContentText(context.getString(R.string.update_done));
            builder.setContentIntent(buildInstallIntent(file));
            builder.setProgress(100, 100, false);
            Notification notification = builder.build();
            notification.flags = notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            manager.notify(noticeId, notification);
            cb.onComplete(null, file.getAbsolutePath());
            Logger.warn(TAG, "done..." );
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            // progress is a fraction from 0 to 1, so a value of 0.375 gives percent 37 once the
            // int cast cuts off the rest.
            int percent = (int) (100 * progress);
            // The notification is updated at most once a second. For example, with nowTime at
            // 5000, a call at 5800 returns early and a call at 6000 is shown.
            if (System.currentTimeMillis() < (nowTime + 1000)) {// 防止Notification刷新的过于快
                return;
            }
            builder.setProgress(100, percent, false);
            Notification notification = builder.build();
            // FLAG_NO_CLEAR keeps the user from swiping the notification away while the download
            // runs.
            notification.flags = notification.FLAG_NO_CLEAR;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory("progress");
            }
            manager.notify(noticeId, notification);
            Logger.warn(TAG, "onProgress: progress =" + progress + " >>>>> total =" + total);
            nowTime = System.currentTimeMillis();
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Logger.warn(TAG, "onStart Enter..." );
            // Starts the timer here, so the first progress update appears only after one second
            // has passed.
            nowTime = System.currentTimeMillis();
            // The icon and title are set once here, and the later stages reuse them through the
            // shared builder.
            builder.setSmallIcon(context.getApplicationInfo().icon);
            String title = context.getString(R.string.app_name) + "-" + context.getString(R.string.update_notification);
            builder.setContentTitle(title);
            builder.setProgress(100, 0, false);
            manager.notify(noticeId, builder.build());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Logger.warn(TAG, "onFailure Exception =" + e.getMessage());
            // The handler gets the exception before the notification switches to the failure text.
            // The last progress value stays on the builder.
            cb.onComplete(e, null);
            builder.setContentText(context.getString(R.string.update_fail));
            manager.notify(noticeId, builder.build());
        }
    }
}
