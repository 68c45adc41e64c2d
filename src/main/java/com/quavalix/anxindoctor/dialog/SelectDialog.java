/*
 * A general alert dialog built on common_dialog_layout, with an optional title, message,
 * text-input row and up to two buttons. Callers construct it, show it so that onCreate binds the
 * views, and only then call the setters, because each setter uses view fields that stay null until
 * onCreate. Every click goes through the single onClick: the buttons notify their stored
 * DialogInterface listeners and close the dialog, while the hint above the input only hides
 * itself.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.GroupAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.StringUtils;

/**
 * Alert对话框
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mMessage;
    private ListView  listView;
    private GroupAdapter mAdapter;

    private LinearLayout mButtons;
    private TextView mNegativeButton;
    private TextView mPositiveButton;
    private View mDivider1;
    private View mDivider2;
    private View listViewDivider;

    private View et_ll;
    private EditText et;

    private TextView et_top_tv;


    private Context context;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;


    public SelectDialog(Context context) {
        super(context);
        init(context);
    }




    /**
     * Requests FEATURE_NO_TITLE from the constructor because a window feature must be requested
     * before content is set, and content is set later in onCreate.
     */
    private void init(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.white);
        this.context = context;
        RouterManager.getInstance().inject(this);
    }

    /**
     * et is bound in onCreate, so calling this before the dialog is created throws
     * NullPointerException.
     */
    public String  getEditTextString()
    {
        return et.getText().toString();
    }




    @Override
    public void onClick(View v) {
        // Both buttons fall through to the dismiss at the end after notifying their listener, so a
        // listener does not have to close the dialog itself.
        if (v == mNegativeButton) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, BUTTON_NEGATIVE);
            }
        } else if (v == mPositiveButton) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v.getId() == et_top_tv.getId()) {
            et_top_tv.setVisibility(View.GONE);
            return;
        } else {
            // Any other view counts as a selection only if it carries an Integer tag; for example
            // a view tagged 2 calls the positive listener with which = 2. Views without such a tag
            // still dismiss without notifying anyone.
            Object object = v.getTag();
            if (object instanceof Integer) {
                int position = (Integer) object;
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(this, position);
                }
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);

        // ADJUST_RESIZE lets the window shrink when the soft keyboard opens, which keeps the input
        // row and buttons on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mTitle = findViewById(R.id.title);
        mMessage = findViewById(R.id.message);
        listView = findViewById(R.id.listView);
        et = findViewById(R.id.et);
        mButtons = findViewById(R.id.buttons);
        mNegativeButton = findViewById(R.id.button1);
        mPositiveButton = findViewById(R.id.button2);
        mDivider1 = findViewById(R.id.divider1);
        mDivider2 = findViewById(R.id.divider2);
        listViewDivider = findViewById(R.id.listView_divider);
        et_top_tv = findViewById(R.id.et_top_tv);
        et_ll = findViewById(R.id.et_ll);

        mNegativeButton.setOnClickListener(this);
        mPositiveButton.setOnClickListener(this);
        et_top_tv.setOnClickListener(this);


    }

    /**
     * Empty or null text hides the title and also clears it, so a reused dialog shows no stale
     * title.
     */
    public void setCustomTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            mTitle.setVisibility(View.GONE);
            mTitle.setText(null);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(text);
        }
    }

    /**
     * Shows the input row even when text is empty. Existing text is replaced only when
     * StringUtils.isBlankOrNullText reports the new text as non-empty.
     */
    public void setEditText(String text) {
        et_ll.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlankOrNullText(text)) {
            et.setText(text);
        }
    }

    /**
     * Color and size are applied only when both are nonzero; for example setMessage(text, 0, 16)
     * shows the text but keeps the layout's color and size.
     */
    public void setMessage(String message, int color, int size) {
        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
            mMessage.setText(null);
        } else {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
            if (color == 0 || size == 0) {
                return;
            }
            mMessage.setTextColor(color);
            mMessage.setTextSize(size);
        }

    }

    /**
     * 设置取消按钮
     */
    public void setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
        // Showing either button reveals the button bar and the first divider. The second divider
        // appears only once both buttons are visible, and setPositiveButton makes the mirror
        // check, so the order of the two calls does not matter.
        mNegativeButton.setText(negativeText);
        this.mNegativeListener = listener;
        mButtons.setVisibility(View.VISIBLE);
        mNegativeButton.setVisibility(View.VISIBLE);
        mDivider1.setVisibility(View.VISIBLE);
        if (mPositiveButton.getVisibility() == View.VISIBLE) {
            mDivider2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确定按钮
     */
    public void setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
        mPositiveButton.setText(positiveText);
        this.mPositiveListener = listener;
        mButtons.setVisibility(View.VISIBLE);
        mPositiveButton.setVisibility(View.VISIBLE);
        mDivider1.setVisibility(View.VISIBLE);
        if (mNegativeButton.getVisibility() == View.VISIBLE) {
            mDivider2.setVisibility(View.VISIBLE);
        }
    }

}
