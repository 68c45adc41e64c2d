/*
 * Drives a simpler input row than EditTextField: an edit box, a clear icon, an underline, an
 * optional title, and a right area holding either an icon or text. The focus listener and text
 * watcher both call updateClearIcon, which reads the shared focused, editable and currentText
 * fields, so the icon shows only while an editable field has focus and text. A caller's
 * EditInputListener hears every text change and receives non-empty text for validation on focus
 * changes. The constructors chain down to the two-argument one, which finds the views before any
 * hint, title or extra text is applied.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.ToastUtils;

public class SimpleEditField {
    private EditText editText;
    private ImageView clearIcon;
    private View rootView;
    private Activity activity;
    private View lineView;
    private EditInputListener changeListener;
    private CharSequence hintText;
    /**
     * Last text reported by the watcher. It is null until the first change, which updateClearIcon
     * treats as empty.
     */
    private CharSequence currentText;
    /**
     * Set by setEditable; while it is false, the clear icon stays hidden.
     */
    private boolean editable = true;
    private boolean focused = false;
    // 右侧布局
    private View rightLayout;
    // 头部的标题
    private TextView titleText;
    // 提示性文字
    private CharSequence placeholder;
    // 右侧的图标或者文字
    private ImageView rightIcon;
    private TextView rightText;
    /**
     * Message shown by reportExtra; only the four- and five-argument constructors set it.
     */
    private String extraText;

    public SimpleEditField(Activity activity, int resId) {
        this.activity = activity;
        this.rootView = activity.findViewById(resId);
        bindViews(rootView);
        bindListeners();
    }

    /**
     * The chained constructor has already applied the hint, so the second setHint call leaves the
     * same hint in place.
     */
    public SimpleEditField(Activity activity, int resId, String hint, String extraText) {
        this(activity, resId, hint);
        this.setHint(hint);
        this.extraText = extraText;
    }

    /**
     * An empty title leaves the title view hidden, because setTitleText ignores it.
     */
    public SimpleEditField(Activity activity, int resId, String title, String hint, String extraText) {
        this(activity, resId, hint, extraText);
        this.setTitleText(title);
    }

    public SimpleEditField(Activity activity, int resId, String hint) {
        this(activity, resId);
        this.setHint(hint);
    }

    /**
     * Called from the focus listener on every focus change, gained or lost. It resets the
     * underline to the idle colour and passes non-empty text to validate, ignoring the result.
     */
    private void onFocusLost(String text) {
        lineView.setBackgroundResource(R.color.gray_line_dark);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (changeListener != null) {
            changeListener.validate(text);
        }
    }

    private void bindListeners() {
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                editText.requestFocus();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The text is read first, and focused must be set before updateClearIcon reads it.
                String text = getText();
                focused = b;
                updateClearIcon();
                // 验证数据
                onFocusLost(text);
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stored so that focus changes can decide the clear icon without reading the box
                // again.
                currentText = charSequence;
                updateClearIcon();
                if (changeListener != null) {
                    changeListener.onContentChanged(charSequence);
                }
            }
        });
    }

    private void bindViews(View view) {
        rightLayout = view.findViewById(R.id.edit_right_ll);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        lineView = view.findViewById(R.id.line);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        clearIcon = (ImageView) view.findViewById(R.id.edit_clear_iv);
        editText = (EditText) view.findViewById(R.id.edit_text_et);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        titleText.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Editable, focused and text "ab" gives VISIBLE. The same case with empty text, or any case
     * without focus, gives INVISIBLE, which keeps the icon's space.
     */
    private void updateClearIcon() {
        if (editable && focused) {
            clearIcon.setVisibility(!TextUtils.isEmpty(currentText) ? View.VISIBLE : View.INVISIBLE);
        } else {
            clearIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setPasswordVisible(boolean pwdVisible) {
        if (pwdVisible) {
            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
        } else {
            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
        }
        // Changing the input type is followed by resetText, which takes focus and re-sets the text
        // so the cursor sits at its end.
        resetText();
    }

    /**
     * 设置简单样式：多行、左对齐、隐藏右侧布局
     */
    public void setSimpleStyle() {
        setSingleLine(false);
        setGravity(Gravity.LEFT);
        setTextSize(16.8f);
        rightLayout.setVisibility(View.GONE);
        editText.setPadding(10, 0, 10, 0);
    }

    /**
     * 展示图标
     */
    public void showRightIcon(int resId) {
        // Shows the right area with the icon only; showRightText below does the reverse and hides
        // the icon.
        rightLayout.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * 展示右侧文字
     */
    public void showRightText(String text) {
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    public void useSingleLine() {
        editText.setSingleLine(true);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    /**
     * Non-empty text moves the cursor after its last character; null or empty clears the box. Both
     * paths reach the watcher, so listeners also hear text set from code.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.setText("");
        }
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setViewVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getClearIcon() {
        return clearIcon;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public View getLineView() {
        return lineView;
    }

    public View getRootView() {
        return rootView;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setHint(String hint) {
        hintText = hint;
        editText.setHint(hint);
    }

    /**
     * Calls resetText first so the box has focus before KeyboardUtils is asked to toggle the
     * keyboard, passing 500 as the delay.
     */
    public void focusAndShowKeyboard() {
        resetText();
        KeyboardUtils.toggleSoftInputDelayed(activity, 500);
    }

    public void resetText() {
        editText.requestFocus();
        setText(getText());
    }

    public void setChangeListener(EditInputListener changeListener) {
        this.changeListener = changeListener;
    }

    public void reportExtra() {
        ToastUtils.showToast(extraText);
    }

    /**
     * When false, this blocks focus and hides the cursor. The clear icon follows only on the next
     * focus or text change, since updateClearIcon is not called here.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        editText.setCursorVisible(editable);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
    }

    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Replaces all filters on the box with one length limit.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public void setTextSize(float sizeSp) {
        editText.setTextSize(sizeSp);
    }

    /**
     * onContentChanged fires on every change. The result of validate is not used by this class.
     */
    public interface EditInputListener {
        void onContentChanged(CharSequence content);

        boolean validate(String content);
    }
}
