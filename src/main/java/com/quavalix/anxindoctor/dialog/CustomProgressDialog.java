/*
 * Shows a screen-sized loading dialog with an optional message, a back button and a tappable outer
 * layout. Separate flags govern closing: isBackable for the back button, isOutCancelable for taps
 * on ll_outside, and the platform cancelable settings for the back key and outside touches.
 * Setters may be called before the dialog is created: the message is stored and applied in init,
 * and the flags are read only inside the click handlers. Every way the dialog closes, including
 * cancel() from code, ends in the dismiss listener that calls ProgressBarCancelCallBack.doCancel.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

public class CustomProgressDialog extends Dialog {
    private final String TAG = getClass().getSimpleName();
    private Button btn_back;
    private LinearLayout ll_outside;
    private String message;
    private OnBackListener onBackListener;
    private OnOutsideCancelListener outsideCancelListener;
    /**
     * Runs on every dismissal, whether it comes from the back button, the outer area, the back key
     * or code calling dismiss or cancel.
     */
    private ProgressBarCancelCallBack progressBarCancelCallBack;
    private TextView tv_message;
    private Context context;
    /**
     * 最外层是否可以点击回退。
     */
    private boolean isOutCancelable = false;
    /**
     * 点击回退键是否关闭该Dialog
     */
    private boolean isBackable = true;

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog_loading);
        this.context = context;
    }

    public CustomProgressDialog(Context context, boolean isBackable) {
        // Before onCreate this only sets flags and the platform cancel options; the listeners
        // installed later read the flags at click time.
        this(context);
        this.setIsCancelable(isBackable);
    }

    private void init() {
        btn_back = findViewById(R.id.btn_back);
        tv_message = findViewById(R.id.tv_message);
        ll_outside = findViewById(R.id.ll_outside);
        // Visibility is first decided here, at creation. A later setMessage updates both the text
        // and whether it is shown.
        if (message == null || TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }
    }

    /**
     * Makes the window as wide and tall as the screen. With a null context the window keeps its
     * default size.
     */
    private void setDialogLocation(Context context) {
        Window window = getWindow();
        if (context == null)
            return;
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(context);
        lp.height = DensityUtils.getScreenHeight(context);
        window.setAttributes(lp);
    }

    private void setListener() {
        ll_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isOutCancelable is false the tap is ignored and the dialog stays up.
                if (isOutCancelable) {
                    cancel();
                    if (outsideCancelListener != null) {
                        outsideCancelListener.onCancel();
                    }
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isBackable false the button does nothing.
                if (isBackable) {
                    cancel();
                    if (onBackListener != null) {
                        onBackListener.onBack();
                    }
                }
            }
        });
        // Installed in onCreate, so it replaces any dismiss listener a caller set before the first
        // show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // dialog.cancel()也会触发
                if (progressBarCancelCallBack != null) {
                    progressBarCancelCallBack.doCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏
        // Must come before init, whose findViewById calls need this layout in place.
        setContentView(R.layout.dialog_progress_loading);
        setDialogLocation(context);
        init();
        setListener();
    }

    /**
     * Switches every closing path at once: the back button, the outer area, the back key and
     * platform outside touches. For example, setIsCancelable(false) leaves the dialog closable
     * only from code.
     */
    public void setIsCancelable(boolean isBackable) {
        this.isBackable = isBackable;
        setIsOutCancelable(isBackable);
        setCancelable(isBackable);
        setCanceledOnTouchOutside(isBackable);
    }

    public void setIsOutCancelable(boolean isOutCancelable) {
        this.isOutCancelable = isOutCancelable;
    }

    /**
     * Unlike setIsCancelable, this leaves isOutCancelable and cancel-on-touch-outside as they
     * were.
     */
    public void setIsbackable(boolean isBackable) {
        this.setCancelable(isBackable);
        this.isBackable = isBackable;
    }

    public void setMessage(String message) {
        this.message = message;
        // tv_message is null until onCreate; before that, init applies the stored message instead.
        if (tv_message != null) {
            tv_message.setText(message);
            tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOutsideCancelListener(OnOutsideCancelListener outsideCancelListener) {
        this.outsideCancelListener = outsideCancelListener;
    }

    /**
     * 设置关闭回调，并设置是否可以点击关闭。
     *
     * @param isBackable 是否可以点击回退。
     */
    public void setProgressBarCancelCallBack(boolean isBackable, ProgressBarCancelCallBack progressBarCancelCallBack) {
        this.progressBarCancelCallBack = progressBarCancelCallBack;
        // Uses the same single flag for every closing path, so a non-closable dialog reaches
        // doCancel only when code dismisses it.
        this.setIsCancelable(isBackable);
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnOutsideCancelListener {
        void onCancel();
    }

    public interface ProgressBarCancelCallBack {
        public void doCancel();
    }
}
