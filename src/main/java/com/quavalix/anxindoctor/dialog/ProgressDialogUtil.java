/*
 * Manages one shared CustomProgressDialog held in a static field. startProgressDialog creates and
 * shows it with a message, closeProgressDialog dismisses and clears it, and the setters change the
 * current instance. The setters act only on an existing dialog, so they belong after
 * startProgressDialog; before that they do nothing.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.quavalix.anxindoctor.util.Logger;

/**
 * 提示框工具
 *
 */
public class ProgressDialogUtil {
    private static CustomProgressDialog dialog;

    private static String TAG = "ProgressDialogUtil";

    /**
     * 加载提示框
     *
     * @param context
     * @param msg
     */
    public static void startProgressDialog(Context context, String msg) {

        // Only one progress dialog shows at a time. A start call while one is visible is ignored,
        // and so is its message.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Showing a new window for a finishing Activity can fail, so nothing is shown for it.
        if ((context != null && context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        dialog = getDialog(context);
        if (dialog == null) {
            return;
        }
        dialog.setMessage(msg);
        dialog.show();
        Logger.info(TAG, "ProgressDialog start");
    }

    /**
     * 关闭提示框
     */
    public static void closeProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            Logger.info(TAG, "ProgressDialog close");
            dialog.dismiss();
            // Clearing the field lets the next start build a new dialog. A dialog that was created
            // but never shown is not cleared here.
            dialog = null;
        }
    }

    public static CustomProgressDialog getDialog(Context context) {
        if (context == null) {
            return null;
        }
        // Each call replaces the static field with a new dialog, even when one already exists.
        dialog = new CustomProgressDialog(context);
        return dialog;
    }

    /**
     * 设置提示文字
     *
     * @param text
     */
    public static void setDialogText(String text) {
        if (dialog != null) {
            dialog.setMessage(text);
        }
    }

    /**
     * 设置是否能够返回取消
     *
     * @param isback true 可以取消，false 不可以取消
     */
    public static void setIsBack(boolean isback) {
        if (dialog != null) {
            dialog.setCancelable(isback);
        }
    }

    public static void setIsCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setIsCancelable(isCancelable);
        }
    }

    public static void setOnBackCancelable(boolean isBackable, CustomProgressDialog.OnBackListener backListener) {
        if (dialog != null) {
            dialog.setIsbackable(isBackable);
            // The back listener is registered only when back is allowed; passing false keeps any
            // earlier listener.
            if (isBackable) {
                dialog.setOnBackListener(backListener);
            }
        }
    }

    public static void setOnDismissListener(CustomProgressDialog.ProgressBarCancelCallBack progressBarCancelCallBack) {
        if (dialog != null) {
            dialog.setProgressBarCancelCallBack(true, progressBarCancelCallBack);
        }
    }

    public static void setOutsideCancelable(boolean isOutCancelable, CustomProgressDialog.OnOutsideCancelListener outsideCancelListener) {
        if (dialog != null) {
            dialog.setIsOutCancelable(isOutCancelable);
            dialog.setOutsideCancelListener(outsideCancelListener);
        }
    }
}
