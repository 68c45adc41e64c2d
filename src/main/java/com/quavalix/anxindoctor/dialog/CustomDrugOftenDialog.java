/*
 * Shows a dialog for entering a dosing frequency, built on GlobalDialog, and passes the entered
 * text to a DialogCallback when the right button is pressed. The constructor already shows the
 * dialog, because GlobalDialogUtils.createDialog calls show(). The setup calls after it depend on
 * that, since the GlobalDialog's buttons exist only after its onCreate. A text watcher keeps the
 * right button and the clear icon in step with whether the field is empty. The keyboard is raised
 * 100 ms after construction and hidden 100 ms after dismissal.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

public class CustomDrugOftenDialog {
    private GlobalDialog dialog;
    private View rootView;

    private ImageView del_iv;
    private EditText drugOften_et;

    private Context context;

    /**
     * Optional; when it is null, confirming only closes the dialog.
     */
    private DialogCallback dialogCallback;

    public CustomDrugOftenDialog(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.dialog_custom_often, null);
        initView(rootView);
        // Must run after initView, because the watcher and click listeners attached below use the
        // views found there. The dialog comes back already shown, so the calls below act on
        // created views.
        dialog = GlobalDialogUtils.createDialogWithView(context, "请输入给药频率", "取消", "确认", rootView, onClickListener);
        initListener();
        // With isCancel false, GlobalDialog does not close itself on the right button, so the
        // click listener below dismisses instead; the left button still cancels the dialog.
        dialog.setCancel(false);
        // The back key and outside taps cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        // The field starts empty, so confirm stays disabled until the watcher sees text.
        dialog.setRightButtonEnabled(false);

        changeStatus();
    }

    /**
     * 自动调用键盘
     */
    private void changeStatus() {
        // Created on the calling thread's looper, so the constructor has to run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        // The focus request and keyboard toggle run 100 ms later, after the constructor has
        // returned and the dialog is on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drugOften_et.setFocusable(true);
                drugOften_et.requestFocus();
                KeyboardUtils.toggleSoftInput(context);
            }
        }, 100);
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Only the confirm button is handled here. BUTTON_LEFT also reaches this listener and
            // is ignored, after which GlobalDialog cancels the dialog itself.
            if (which == GlobalDialog.BUTTON_RIGHT) {
                // Passed on untrimmed: the watcher enables confirm for any non-empty text, so a
                // string of two spaces is delivered as is.
                String classificationListStr = drugOften_et.getText().toString();
                if (dialogCallback != null) {
                    dialogCallback.onSuccess(classificationListStr);
                }
                // Needed because setCancel(false) stops GlobalDialog from closing the dialog on
                // this button.
                dialogInterface.dismiss();
            }
        }
    };

    private void initListener() {
        drugOften_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText("") from the clear icon, so clearing also
                // disables confirm.
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.INVISIBLE);
                    dialog.setRightButtonEnabled(false);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                    dialog.setRightButtonEnabled(true);
                }
            }
        });

        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drugOften_et.setText("");
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // context must be an Activity, or this cast throws when the dialog closes.
                KeyboardUtils.hideSoftInputDelayed((Activity) context, 100L);
            }
        });
    }

    private void initView(View view) {
        del_iv = (ImageView) view.findViewById(R.id.del_iv);
        drugOften_et = (EditText) view.findViewById(R.id.drugOften_et);
        // Hidden at first to match the empty field; the watcher shows it once text appears.
        del_iv.setVisibility(View.INVISIBLE);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * The constructor has already shown the dialog. After a dismissal, GlobalDialog.show
     * re-attaches rootView, which its dismiss removed.
     */
    public void show() {
        dialog.show();
    }

    /**
     * 对外暴露的接口
     */
    public interface DialogCallback {

        void onSuccess(String classificationListStr);

    }


}
