/*
 * Wraps a row layout found by id in an activity: a name label, an EditText, a clear icon and a
 * next arrow. A text watcher forwards each change to the EditItemListener and shows the clear icon
 * only while there is text, if clearing is enabled. By default a tap on the row calls
 * listener.onEditClick. The five-argument constructor replaces that handler on the row and also
 * sets it on the EditText.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

/**
 * 编辑项目的帮助类,左边文字,右边输入框的形式
 */

public class EditItemHelper {
    public EditText editText;
    public ImageView nextIcon;
    public View lineView;
    public TextView nameText;
    public ImageView clearIcon;
    /**
     * When false, the text watcher stops changing the clear icon's visibility; setEditable keeps
     * this in step with editability.
     */
    public boolean clearEnabled = true;
    public EditItemListener listener;
    public View rootView;
    public Activity activity;
    public View.OnClickListener clickListener;

    public EditItemHelper(Activity activity, int id) {
        this.activity = activity;
        this.rootView = activity.findViewById(id);
        bindViews();
        initListeners();
    }

    private void initListeners() {
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the clear icon again and
                // reports the empty text to the listener.
                editText.setText("");
                editText.requestFocus();
            }
        });
        rootView.setOnClickListener((v) -> onItemClicked(v));
        if (clickListener != null) {
            rootView.setOnClickListener(clickListener);
        }
        // The listener is read on each change, so setEditListener works even after construction.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s);
                }
                if (clearEnabled) {
                    clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void bindViews() {
        lineView = rootView.findViewById(R.id.line);
        clearIcon = rootView.findViewById(R.id.edit_clear_iv);
        nameText = rootView.findViewById(R.id.edit_name_tv);
        nextIcon = rootView.findViewById(R.id.next_iv);
        editText = rootView.findViewById(R.id.edit_text_et);
        // Both icons start hidden; the clear icon appears on the first non-empty text, and the
        // arrow only through setNextVisible.
        clearIcon.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
    }

    private void onItemClicked(View v) {
        if (listener != null) {
            listener.onEditClick();
        }
    }

    public EditItemHelper(Activity activity, int id, String title, String hint) {
        this(activity, id);
        setNameAndHint(title, hint);
    }

    /**
     * Because this runs after the base constructor, the given listener replaces the default
     * onItemClicked handler on the row.
     */
    public EditItemHelper(Activity activity, int id, String title, String hint, View.OnClickListener listener) {
        this(activity, id, title, hint);
        rootView.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setNameAndHint(String title, String hint) {
        nameText.setText(title);
        editText.setHint(hint);
    }

    public void requestInputFocus() {
        editText.requestFocus();
        // Setting the current text again moves the cursor to its end through setText.
        setText(getText());
        // Passes 500 as the delay to KeyboardUtils so the keyboard request comes after focus has
        // been taken.
        KeyboardUtils.toggleSoftInputDelayed(activity, 500);
    }

    public void setEditListener(EditItemListener listener) {
        this.listener = listener;
    }

    /**
     * Turning editing off does not hide a clear icon that is already visible; it only stops the
     * watcher from changing it.
     */
    public void setEditable(boolean state) {
        clearEnabled = state;
        editText.setCursorVisible(state);
        editText.setFocusable(state);
        editText.setFocusableInTouchMode(state);
    }

    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLength(int length) {
        // Replaces every existing input filter with this single length filter.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * 设置hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * 是否是密码类型输入,可以显示密码
     *
     * @param state
     */
    public void setPasswordMode(boolean state) {
        // true uses the visible-password variation, so characters are shown; false masks them.
        if (state) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * 是否显示清楚icon
     *
     * @param show
     */
    public void setClearVisible(boolean show) {
        clearIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNextVisible(boolean visible) {
        nextIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSingleLineMode() {
        editText.setSingleLine(true);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setText(String text) {
        // Null and empty both clear the field; otherwise the cursor goes to the end, measured on
        // the field's stored text, which any input filter may have shortened.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.setText("");
        }
    }

    public interface EditItemListener {
        void onTextChanged(CharSequence s);

        void onEditClick();
    }
}
