/*
 * Static helpers that build and show AlertDialogs: one with a caller-supplied layout, one- and
 * two-button message dialogs with a custom title view, an item list, and a single-line edit dialog
 * that returns its text through ResultCallback. Each confirm button here is a neutral button and
 * each cancel button a negative one, so button listeners see which values equal to ENTER_WHICH and
 * CANCEL_WHICH. Every method shows its dialog before returning, except that dialogEnterCancel
 * skips showing while the activity is finishing.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.ResultCallback;

public class DialogUtils {
    /**
     * Equal to DialogInterface.BUTTON_NEGATIVE, the which value reported by the negative buttons
     * set below.
     */
    public static final int CANCEL_WHICH = -2;
    /**
     * Equal to DialogInterface.BUTTON_NEUTRAL; the confirm buttons here are neutral buttons, so a
     * confirm click reports -3.
     */
    public static final int ENTER_WHICH = -3;

    /**
     * feeDetailId is a layout resource that must contain a TextView with id title, which is filled
     * with a fixed string. gravity positions the window, for example Gravity.BOTTOM.
     */
    public static AlertDialog createDialog(Context context, final int feeDetailId, final int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView, because showing runs AlertDialog's onCreate, which installs
        // its own layout; the window content can only be replaced after that.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(feeDetailId);
        window.setGravity(gravity);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setText(context.getString(R.string.icon_set_message));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is set; the height stays whatever the window already has.
        lp.width = DensityUtils.getDialogWidth(context);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogStyle);
        return dialog;
    }

    /**
     * 进入Dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param message  消息
     */
    public static void dialogEnter(Activity activity, final String title, String message, DialogInterface.OnClickListener onClickListener, String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_title, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);

        dialog.setCustomTitle(view);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        AlertDialog alertDialog = dialog.setTitle(title).setNeutralButton(text, onClickListener).create();
        // The back key and outside taps are disabled, so only the button closes the dialog.
        // AlertDialog dismisses after the listener runs, and a null listener is accepted.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * 确定取消Dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param message  消息
     */
    public static void dialogEnterCancel(Activity activity, final String title, CharSequence message, DialogInterface.OnClickListener onClickListener, String positiveText, String negativeText) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_title, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        dialog.setCustomTitle(view);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // The negative button only dismisses and never reaches onClickListener, so the caller
        // hears only the confirm click, with which -3.
        dialog.setTitle(title).setNeutralButton(positiveText, onClickListener).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        AlertDialog alertDialog = dialog.create();
        // The dialog is not shown while the activity is finishing, so nothing is added over a
        // window that is going away.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * 确定取消Dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param message  消息
     */
    public static void dialogEnterCancel(Activity activity, final String title, CharSequence message, String positiveText, String negativeText) {
        // With a null listener, confirm still closes the dialog, because AlertDialog dismisses
        // after any button click.
        dialogEnterCancel(activity, title, message, null, positiveText, negativeText);
    }

    /**
     * 确定取消Dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param message  消息
     */
    public static void dialogEnterCancelListener(Activity activity, final String title, String message, DialogInterface.OnClickListener onClickListener, String positiveText, String negativeText) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_title, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        dialog.setCustomTitle(view);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // Both buttons share onClickListener, which tells them apart by which: ENTER_WHICH for
        // confirm and CANCEL_WHICH for cancel. The dialog stays cancelable by the back key and
        // outside taps, and cancelling that way calls neither button.
        dialog.setTitle(title).setNeutralButton(positiveText, onClickListener).setNegativeButton(negativeText, onClickListener).create().show();
    }

    /**
     * 弹起修改dialog
     * String title 修改项目名称
     * ResultCallback onResultCallback 修改完成后修改值回调函数
     * String edit 传入的修改值
     * String hint 输入框的提示
     */
    public static void myWhetherEditText(final Activity activity, String title, ResultCallback onResultCallback, final String edit, final String hint) {
        // Same as the six-argument version, without a TextWatcher.
        myWhetherEditText(activity, title, onResultCallback, edit, hint, null);
    }

    /**
     * 拍照、从相册选择dialog
     */
    public static void openImage(final Activity context, final String title, final DialogInterface.OnClickListener listener) {
        // listener receives the item index: 0 for the album, 1 for the camera, 2 for cancel.
        selectDialog(context, title, new String[]{"从相册选择", "拍照", "取消"}, listener);
    }

    /**
     * 展示有选择dialog
     */
    public static void selectDialog(final Activity context, final String title, final String[] items, final DialogInterface.OnClickListener listener) {
        // 生成一个AlertDialog对象，并通过它来制定相关的显示信息
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        // Tapping an item calls listener with its index in items and then closes the dialog.
        dialog.setItems(items, listener).create().show();
    }

    /**
     * 弹起修改dialog
     * String title 修改项目名称
     * ResultCallback onResultCallback 修改完成后修改值回调函数
     * String edit 传入的修改值
     * String hint 输入框的提示
     * TextWatcher  watcher 输入监听
     */
    public static void myWhetherEditText(final Activity activity, String title, final ResultCallback callback,
                                         String edit, final String hint, TextWatcher watcher) {
        AlertDialog.Builder mDialogName = new AlertDialog.Builder(activity);
        View contentView = View.inflate(activity, R.layout.dialogview_edit_text, null);
        // The layout's root must be a LinearLayout, or this cast throws.
        LinearLayout dialog = (LinearLayout) contentView;
        mDialogName.setView(dialog);
        mDialogName.setTitle(title);
        final EditText editText = (EditText) dialog.findViewById(R.id.searchC);
        if (!TextUtils.isEmpty(edit)) {
            // The prefill runs before the watcher is added, so the watcher does not see the
            // initial text. setSelection puts the cursor at the end, for example at position 5 for
            // a 5-character edit.
            editText.setText(edit);
            editText.setSelection(edit.length());
        }
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
        editText.setHint(hint);

        mDialogName.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before the callback runs; the callback gets the raw text,
                // which may be empty.
                KeyboardUtils.hideSoftInput(activity);
                if (callback != null) {
                    callback.onResult(editText.getText().toString());
                }
                dialog.dismiss();
            }
        });
        mDialogName.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogName.show();
        KeyboardUtils.toggleSoftInputDelayed(activity, 200);
    }

    /**
     * 进入Dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param message  消息
     */
    public static AlertDialog dialogEnter(Activity activity, final String title, String message, String string) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_title, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        dialog.setCustomTitle(view);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // Its single neutral button only closes the dialog, which stays cancelable by the back key
        // and outside taps. The returned dialog lets callers dismiss it or attach listeners.
        AlertDialog alertDialog = dialog.setTitle(title).setNeutralButton(string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        alertDialog.show();
        return alertDialog;
    }
}
