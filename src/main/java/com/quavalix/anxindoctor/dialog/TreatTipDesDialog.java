/*
 * A message dialog with an optional title and one button that cancels it; its width is four fifths
 * of the window width and it is centred. A layout-change listener on the inflated content view
 * caps its height at four fifths of the screen height by replacing its layout params once it grows
 * past that.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

public class TreatTipDesDialog extends Dialog {
    private Context context;
    private String title;
    private String message;
    private View contentView;
    private TextView tv_message;
    private TextView tv_title;
    private Button btn_left;

    public TreatTipDesDialog(Context context, String message) {
        // An empty title makes initView keep the layout's title text.
        this(context, message, "");
    }

    public TreatTipDesDialog(Context context, String message, String title) {
        super(context, R.style.global_dialog_style);
        this.context = context;
        this.message = message;
        this.title = title;

    }

    private void initView() {
        tv_message = findViewById(R.id.tv_message);
        btn_left = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        tv_message.setText(message);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    private void setListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreatTipDesDialog.this.cancel();
            }
        });
        // Example: a 2000 px screen gives maxHeight 1600 and a 1080 px window gives maxWidth 864;
        // content that lays out at 1800 gets 864x1600 params. The relayout that follows measures
        // 1600, which is not over the cap, so the params are not replaced again. Shorter content
        // keeps its own params.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                int maxHeight = DensityUtils.getScreenHeight(context) * 4 / 5;
                int maxWidth = DensityUtils.getWindowWidth(context) * 4 / 5;
                if (height > maxHeight) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maxWidth, maxHeight);
                    v.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(context).inflate(R.layout.treat_tip_des_dialog, null);
        setContentView(contentView);
        // Called after setContentView, so the window already holds the inflated content when its
        // width and gravity are set.
        setDialogLocation();
        initView();
        setListener();
    }

    public void setDialogLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DensityUtils.getWindowWidth(context) * 4 / 5;
        p.gravity = Gravity.CENTER;// 设置显示在中间

        window.setAttributes(p);
    }

    /**
     * Views exist only after onCreate; a null or empty message is ignored.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
    }
}
