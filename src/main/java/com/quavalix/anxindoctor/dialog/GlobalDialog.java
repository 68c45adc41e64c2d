/*
 * Shows a dialog with an optional title, a message or a caller-supplied content view, and up to
 * two buttons. Both buttons report to one DialogInterface.OnClickListener as BUTTON_LEFT or
 * BUTTON_RIGHT. The builder-style setters mostly just store values; onCreate, run by the first
 * show(), finds the views and setData applies those values, so they belong before showing. Methods
 * that touch the views or the dialog field directly need the dialog to have been created.
 * dismiss() detaches the content view and show() re-attaches it, and each time the window gains
 * focus its height is capped at 70% of the screen.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.Logger;

/**
 * 全局统一的Dialog
 */
public class GlobalDialog extends Dialog {
    /**
     * Passed as which to onClickListener for the left and right buttons.
     */
    public static final int BUTTON_LEFT = -1;
    public static final int BUTTON_RIGHT = -2;

    private LinearLayout viewContent;
    private View view_bottom_line;
    private Button btn_left;
    private Button btn_right;
    private DialogInterface.OnClickListener onClickListener;
    private View contentView;
    private TextView tv_message;
    private TextView tv_title;
    private String leftText;

    public GlobalDialog setBtnOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public GlobalDialog setLeftRightText(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;

        // Before onCreate the buttons are null and setData applies the text. Afterwards only the
        // label changes; a button that was hidden for empty text stays hidden.
        if (btn_right != null) {
            btn_right.setText(rightText);
        }
        if (btn_left != null) {
            btn_left.setText(leftText);
        }

        return this;
    }

    /**
     * Read only by setData, so it takes effect only if set before the first show.
     */
    public GlobalDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    private String rightText;

    /**
     * Set to this in onCreate. Listeners receive it as their DialogInterface, and
     * setDialogLocation and setContentMaxHeight use it, so those two need the dialog created
     * first.
     */
    private GlobalDialog dialog;
    private View line;
    private String title;
    private CharSequence message;
    private Context context;
    private LinearLayout llayout_bottom_btn;
    /**
     * When false, the right button no longer closes the dialog; the left button always does.
     */
    private boolean isCancel = true;

    public GlobalDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
    }

    private void onLeftClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, BUTTON_LEFT);
        }
        cancel();
    }

    /**
     * The listener runs before the close decision, so with isCancel false it can keep the dialog
     * open or dismiss it itself, as CustomDrugOftenDialog does.
     */
    private void onRightClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, BUTTON_RIGHT);
        }
        if (!isCancel) {
            return;
        }
        cancel();
    }

    private void initView() {
        viewContent = (LinearLayout) findViewById(R.id.llayout_content);
        line = findViewById(R.id.line_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        view_bottom_line = findViewById(R.id.view_bottom_line);
        llayout_bottom_btn = (LinearLayout) findViewById(R.id.llayout_bottom_btn);
    }

    private void setAttributes() {
        // Called on focus gain because the decor view has height 0 until it is laid out. For
        // example, with heightPixels 2000 the cap is 1400: a 1500 px window is set to 1400, and a
        // 1200 px window is left alone.
        Window win = getWindow();
        //获得dialog的window窗口
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //获得手机屏幕大小的类
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置lp为win的属性值

        int dialogHeight = win.getDecorView().getHeight();

        // 高度不超过屏幕高度的70%
        if (dialogHeight >= (int) (dm.heightPixels * 0.7)) {
            lp.height = (int) (dm.heightPixels * 0.7);
        }

        win.setAttributes(lp);     //将属性设置给窗体
    }

    private void setData() {
        // A content view takes the place of the message, which is hidden.
        if (contentView != null) {
            viewContent.addView(contentView);
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // The divider between the buttons is hidden if either button is missing; with neither
        // button, the whole bottom bar is hidden.
        if (TextUtils.isEmpty(leftText)) {
            btn_left.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btn_left.setText(leftText);
        }
        if (TextUtils.isEmpty(rightText)) {
            btn_right.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btn_right.setText(rightText);
        }
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            view_bottom_line.setVisibility(View.GONE);
            llayout_bottom_btn.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        btn_left.setOnClickListener(v -> onLeftClick(v));
        btn_right.setOnClickListener(v -> onRightClick(v));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //每次dismiss后，都把contentView从父容器里移除
        viewContent.removeAllViews();
    }

    public Button getBtn_right() {
        return btn_right;
    }

    public TextView getTitleView() {
        return tv_title;
    }

    public TextView getTv_message() {
        return tv_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_dialog);
        // setContentView must precede initView's lookups, and the views must be found before
        // setListener and setData use them.
        dialog = this;
        initView();
        setListener();
        setData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setAttributes();
        }
    }

    public void setBtn_right(Button btn_right) {
        // Only swaps the reference: the click listener stays on the old button, while
        // setRightButtonEnabled and getBtn_right then use the new one.
        this.btn_right = btn_right;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setContentMaxHeight() {
        // Only logs the screen height and the content container's height, which is 0 before
        // layout; no window attribute is changed.
        Window win = dialog.getWindow();
        //获得dialog的window窗口
        WindowManager.LayoutParams lp = win.getAttributes();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //获得手机屏幕大小的类

        int screenHeight = dm.heightPixels;
        Logger.warn("dialog:", "screen height:" + screenHeight);
        Logger.warn("dialog:", "dialog height:" + viewContent.getHeight());
        int mWholeHeight = dm.heightPixels;
        int viewHeight = viewContent.getHeight();
    }

    /**
     * 显示在指定位置上
     */
    public void setDialogLocation(int width, int height, int gravity) {
        // Needs onCreate to have run, since dialog is null until then. width and height take
        // window pixels or LayoutParams constants such as MATCH_PARENT.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        lp.y = 60; // 60 px off the gravity edge; verticalMargin would be a fraction of the height
        dialogWindow.setAttributes(lp);
    }

    /**
     * isCancel also decides whether the right button closes the dialog, so setIsCancelable(false)
     * keeps the dialog open on a right click as well as on the back key and outside taps.
     */
    public void setIsCancelable(boolean isCancelable) {
        this.isCancel = isCancelable;
        this.setCancelable(isCancelable);
        this.setCanceledOnTouchOutside(isCancelable);
    }

    /**
     * 设置显示对齐方式
     */
    public void setMessageGravity(int gravity){
        // tv_message exists only after onCreate.
        tv_message.setGravity(gravity);
    }

    public void setRightButtonEnabled(boolean enabled) {
        btn_right.setEnabled(enabled);
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to tv_title directly. It needs the
     * dialog created and leaves the title visibility chosen in setData unchanged.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public GlobalDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Stored here; attached in setData on first creation and by show() after any dismissal.
     */
    public GlobalDialog setView(View view) {
        this.contentView = view;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The parent check matters: on the first show, onCreate has already added contentView, and
        // adding a view that already has a parent throws. After dismiss has removed it, this
        // re-adds it.
        if (contentView != null && contentView.getParent() == null) {
            viewContent.addView(contentView);
        }
    }
}
