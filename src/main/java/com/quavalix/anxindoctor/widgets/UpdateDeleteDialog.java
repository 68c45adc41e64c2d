/*
 * Shows a two-button choice dialog whose buttons can be relabeled, reduced to one, or given click
 * callbacks. The button views are found only in onCreate, so every setter needs the dialog to have
 * been created, for example by show(), before it runs. Each listener setter overwrites the shared
 * listener and clickListener fields. setClickListeners reads the listener field at click time, so
 * a later setFirstClickListener or setSecondClickListener also changes what a button wired by
 * setClickListeners reports to.
 */
package com.quavalix.anxindoctor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class UpdateDeleteDialog extends Dialog implements View.OnClickListener {

    private TextView firstButton;
    private TextView secondButton;
    private View divider;
    View.OnClickListener clickListener;
    DialogClickListener listener;
    private Context context;

    public UpdateDeleteDialog(Context context) {
        super(context);
        initWindow(context);
    }

    public UpdateDeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow(context);
    }

    public UpdateDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
    }

    /**
     * Drops the title feature in the constructor, before onCreate calls setContentView, because a
     * window feature cannot be requested after content is set.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.white);
        this.context = context;
    }

    /**
     * An empty or null string leaves both buttons and the divider as they are. Otherwise the first
     * button and the divider are set GONE, and the second button takes the text.
     */
    public void showOnlySecondText(String second) {
        if (!TextUtils.isEmpty(second)) {
            firstButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            secondButton.setText(second);
        }
    }

    /**
     * Adapts a plain View.OnClickListener to DialogClickListener and goes through the overload
     * below.
     */
    public void setSecondClickListener(final View.OnClickListener listener) {
        setSecondClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * The wrapper captures the parameter, so the second button keeps this callback even if the
     * listener field is later overwritten.
     */
    public void setSecondClickListener(final DialogClickListener listener) {
        this.listener = listener;
        this.clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        secondButton.setOnClickListener(clickListener);
    }

    public void setFirstClickListener(final DialogClickListener listener) {
        this.listener = listener;
        this.clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        firstButton.setOnClickListener(clickListener);
    }

    /**
     * Both buttons share one handler, so the callback must tell them apart by the view passed in,
     * for example by id change_tv_1 or change_tv_2.
     */
    public void setClickListeners(DialogClickListener listener) {
        this.listener = listener;
        this.clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateDeleteDialog.this.listener.onClick(v);
            }
        };
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
    }

    public void setButtonTexts(String first, String second) {
        // Both strings must be non-empty; if either is empty or null, neither label changes.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            firstButton.setText(first);
            secondButton.setText(second);
        }
    }

    public void showOnlyFirstText(String first) {
        if (!TextUtils.isEmpty(first)) {
            secondButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            firstButton.setText(first);
        }
    }

    public interface DialogClickListener {
        void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_delete_dialog_layout);
        // Replaces the white background set in initWindow.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        firstButton = (TextView) findViewById(R.id.change_tv_1);
        secondButton = (TextView) findViewById(R.id.change_tv_2);
        divider = findViewById(R.id.up_del_divider);
    }

    @Override
    public void onClick(View v) {
    }

}
