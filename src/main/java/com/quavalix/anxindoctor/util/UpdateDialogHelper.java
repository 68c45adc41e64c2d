/*
 * Drives the upgrade prompt from one cached server answer held in static fields. checkUpdate
 * fetches it asynchronously, stores it and posts the result on the EventBus. Screens then call
 * showUpdateDialogIfNeeded, which skips while a dialog is open and repeats non-forced prompts only
 * after the remind interval. Forced types 2 and 4 get a dialog that can't be cancelled or closed
 * by dismissUpdateDialog; its confirm button starts the download and finishes every activity.
 */
package com.quavalix.anxindoctor.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.VersionCheckedEvent;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.vo.VersionInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 注释：升级对话框的帮助类<br>
 */
public class UpdateDialogHelper {

    private static final int TYPE_NO_UPDATE = 0;
    private static final int TYPE_OPTIONAL_UPDATE = 1;
    private static final int TYPE_FORCE_UPDATE = 2;
    /**
     * Type 3 sets hasNewVersion but gets no cancel button and no forced handling.
     */
    private static final int TYPE_UNUSED_3 = 3;
    private static final int TYPE_FORCE_EXIT = 4;

    private static String updateDialogTimeKey = "show_update_dialog_time";

    /* 1.是否存在新版本*/
    public static boolean hasNewVersion = false;

    private static VersionInfo versionInfo;
    private static Dialog updateDialog;
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static long remindInterval = 1 * 24 * 60 * 60 * 1000;  //时间间隔


    /**
     * The flag is cleared first, so a failed request leaves it false. Any nonzero type sets it,
     * but the posted event flags only type 2, not type 4.
     */
    public static void checkUpdate() {
        hasNewVersion = false;
        CommonCmdService commonCmdService = RouterManager.getInstance().getService(CommonCmdService.class);
        commonCmdService.checkUpgrade((error,response)->{
            if (error == null) {
                versionInfo = response;
                hasNewVersion = versionInfo.getExistNewVersion() == TYPE_NO_UPDATE ? false : true;
                boolean hasForceUpdate = versionInfo.getExistNewVersion() == TYPE_FORCE_UPDATE;
                EventBus.getDefault().post(new VersionCheckedEvent(hasForceUpdate));
            }
        });
    }


    /**
     * 注释:关闭显示的更新对话框<br>
     */
    public static void dismissUpdateDialog() {
        // A forced dialog stays open, and the field is cleared only when the dialog is actually
        // dismissed.
        if (updateDialog != null && updateDialog.isShowing()) {
            if (isForceUpdate()) { //强制更新 直接return
                return;
            }
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * 注释:下载更新
     */
    public static void downloadUpdate(VersionInfo mVersionInfo) {
        // Without an update URL this does nothing; the common command service does the download.
        if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getUpdateUrl())) {
            CommonCmdService commonCmdService = RouterManager.getInstance().getService(CommonCmdService.class);
            commonCmdService.downloadApk(mVersionInfo.getUpdateUrl(), null);
        }
    }

    /**
     * 注释:判断是否是强制更新还是退出<br>
     *
     * @return boolean   true  强制更新或者退出   false 普通  否
     */
    private static boolean isForceUpdate() {
        return versionInfo != null && (versionInfo.getExistNewVersion() == TYPE_FORCE_EXIT || versionInfo.getExistNewVersion() == TYPE_FORCE_UPDATE);
    }

    /**
     * 注释：显示更新对话框<br>
     */
    public static void showUpdateDialog(Context context) {
        // Uses the cached versionInfo, so nothing shows until checkUpdate has succeeded. Only
        // non-forced showings record the time that spaces out reminders.
        if (versionInfo != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View view = View.inflate(context, R.layout.dialog_title, null);
            TextView title_tv = view.findViewById(R.id.title_tv);
            builder.setCustomTitle(view);
            title_tv.setText(R.string.update_title);

            // 设置内容
            builder.setMessage(versionInfo.getGuideMemo());
            builder.setPositiveButton(R.string.update_ok, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadUpdate(versionInfo);
                    if (isForceUpdate())
                        AnXinDoctorApp.getInstance().finishAllActivities();
                }
            });

            if (TYPE_OPTIONAL_UPDATE == versionInfo.getExistNewVersion()) {
                builder.setNegativeButton(R.string.update_cancel, new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            updateDialog = builder.create();
            if (isForceUpdate()) { //强制更新
                updateDialog.setCancelable(false);
                updateDialog.setCanceledOnTouchOutside(false);
            } else {
                //记录显示更新的时间
                PreferenceUtils.putLong(AnXinDoctorApp.getInstance(), updateDialogTimeKey, System.currentTimeMillis());
            }
            updateDialog.show();
        }
    }

    /**
     * 注释：当前Activity 显示升级窗口
     */
    public static void showUpdateDialogIfNeeded(Context context) {
        // The cheap exits come first. A stored time of 0 means never shown. Shown two days ago is
        // past the one-day interval and shows again; shown an hour ago shows only when forced.
        if (!hasNewVersion) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) { //已经显示了对话框
            return;
        }

        long lastTime = PreferenceUtils.getLong(updateDialogTimeKey, 0);
        long currentTime = System.currentTimeMillis();

        boolean isReshow = lastTime == 0 || currentTime > lastTime + remindInterval;

        if (isReshow || isForceUpdate()) {
            showUpdateDialog(context);
        }
    }

}
