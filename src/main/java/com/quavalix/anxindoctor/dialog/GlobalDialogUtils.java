/*
 * Factory methods that configure a GlobalDialog and show it before returning it. All of them go
 * through createDialog, whose builder chain stores every value before show(), so the dialog's
 * onCreate sees them. The null arguments decide the layout: a null leftText hides the left button,
 * a null view keeps the message, and a null listener leaves both buttons only closing the dialog.
 */
package com.quavalix.anxindoctor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 创建统一的GlobalDialog
 */
public class GlobalDialogUtils {

    /**
     * 创建Dialog
     *
     * @param title      标题
     * @param message    消息
     * @param leftText   左边文字
     * @param rightText  右边文字
     * @param onListener 点击事件
     */
    public static GlobalDialog createDialog(Context context, String title, CharSequence message, String leftText, String rightText, View view, DialogInterface.OnClickListener onListener) {
        GlobalDialog dialog = new GlobalDialog(context);
        // show() comes last because onCreate reads the stored values only once; setters that only
        // write fields have no effect on the views after that.
        dialog.setLeftRightText(leftText, rightText)
                .setTitleText(title)
                .setMessage(message)
                .setView(view)
                .setBtnOnClickListener(onListener)
                .show();
        return dialog;
    }

    /**
     * 创建Dialog 包含一个可以显示内容
     */
    public static GlobalDialog createDialogWithView(Context context, String title, String leftText, String rightText, View view, DialogInterface.OnClickListener onClickListener) {
        // message is null because the view replaces it.
        return createDialog(context, title, null, leftText, rightText, view, onClickListener);
    }

    /**
     * 创建Dialog，内容文字显示
     *
     * @param rightText 右边文字，为null时隐藏
     */

    public static GlobalDialog createOneBtnDialog(Context context, String title, String message, String rightText) {
        // No listener is set, so the right button only closes the dialog, since isCancel defaults
        // to true.
        return createDialog(context, title, message, null, rightText, null, null);
    }

    public static GlobalDialog createTwoBtnDialog(Context context, String title, CharSequence message, String leftText, String rightText, DialogInterface.OnClickListener onListener) {
        // No content view, so the message is shown above both buttons.
        return createDialog(context, title, message, leftText, rightText, null, onListener);
    }

    public static GlobalDialog createOneBtnDialog(Context context, String title, String message, String rightText, View view, DialogInterface.OnClickListener onListener) {
        // A non-null view hides the message, as in setData.
        return createDialog(context, title, message, null, rightText, view, onListener);
    }
}
