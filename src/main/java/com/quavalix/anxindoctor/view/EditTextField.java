/*
 * Drives a labelled input row built from views found under one layout id: a name label, the edit
 * box, a clear icon, an error line, a hint line, an underline and an optional right area. The
 * focus listener and text watcher set in bindListeners switch these views between states. The
 * fields hasFocus, showClearIcon, showNameText, errorMessage, defaultHint and hintContent carry
 * settings from the public setters into those callbacks. A caller's EditValidationListener hears
 * every text change and validates non-empty text on focus loss. The constructor must run before
 * any setter, since setters use the views that bindViews fills.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.KeyboardUtils;

public class EditTextField {
    private TextView nameText;
    private EditText editText;
    private ImageView clearIcon;
    private TextView errorText;
    private TextView hintText;
    private TextView rightText;
    private View rightLayout;
    private Activity activity;
    private String errorMessage;
    private CharSequence defaultHint;
    /**
     * Mirrors the edit box's focus, so the text watcher colours the underline as active only while
     * the user is in the field.
     */
    private boolean hasFocus = false;
    /**
     * When false, the focus and text callbacks leave the clear icon alone, except on focus loss,
     * where it is made INVISIBLE rather than GONE.
     */
    private boolean showClearIcon = true;
    private boolean showNameText = true;
    private View lineView;
    private boolean simpleMode = false;
    private EditValidationListener changeListener;
    /**
     * Extra hint shown below the field while it is non-empty; it takes the place of the error
     * line.
     */
    private CharSequence hintContent;


    /**
     * Finds the row under resId in the activity and sets the starting visibility before the
     * listeners are attached.
     */
    public EditTextField(Activity activity, int resId) {
        this.activity = activity;
        bindViews(activity.findViewById(resId));
        bindListeners();
    }

    public EditTextField(Activity activity, int resId, String name) {
        this(activity, resId);
        setNameAndHint(name, "");
    }

    /**
     * The chained constructor already calls setNameAndHint with an empty error message; this
     * second call overwrites it with errorMessage.
     */
    public EditTextField(Activity activity, int resId, String name, String errorMessage) {
        this(activity, resId, name);
        setNameAndHint(name, errorMessage);
    }

    /**
     * 有提示性内容时显示它并隐藏错误提示
     */
    private void refreshHint() {
        // An empty or null hintContent hides the hint line but leaves the error line as it was.
        if (!TextUtils.isEmpty(hintContent)) {
            hintText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.GONE);
        }
        hintText.setText(hintContent);
    }

    /**
     * Runs only on focus loss. It resets the underline to the idle colour and skips validation for
     * empty text, so a blank field never shows an error here. With no listener, the error line is
     * left untouched.
     */
    private void validateOnFocusLost(String text) {
        lineView.setBackgroundResource(R.color.gray_line_dark);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (changeListener != null) {
            if (!changeListener.validate(text)) {
                showError();
            } else {
                errorText.setVisibility(View.GONE);
            }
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
                // The text is read before any view changes, so both branches act on the text as it
                // was when focus moved.
                String text = editText.getText().toString();
                hasFocus = b;
                // Gaining focus hides any error, removes the in-box hint and shows the extra hint
                // if one is set. The name label is shown here only for an empty box; a non-empty
                // box gets the clear icon instead.
                if (b) {
                    errorText.setVisibility(View.GONE);
                    editText.setHint("");
                    refreshHint();
                    lineView.setBackgroundResource(R.color.title_bg);
                    if (TextUtils.isEmpty(text)) {
                        if (showNameText) {
                            nameText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (showClearIcon) {
                            clearIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    nameText.setTextColor(activity.getResources().getColor(R.color.title_bg));
                } else {
                    if (showClearIcon) {
                        clearIcon.setVisibility(View.GONE);
                    } else {
                        clearIcon.setVisibility(View.INVISIBLE);
                    }
                    // Losing focus with an empty box hides the label and puts defaultHint back in
                    // the box. With text, the label stays and turns to the idle colour.
                    if (TextUtils.isEmpty(text)) {
                        nameText.setVisibility(View.INVISIBLE);
                        editText.setHint(defaultHint);
                    } else {
                        nameText.setTextColor(activity.getResources().getColor(R.color.shenhui));
                    }
                    // 验证数据
                    validateOnFocusLost(text);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires for typing and for setText calls, including the clear icon's, so any
                // content change hides the error line below. An error reappears only through
                // showError or the next focus loss.
                if (TextUtils.isEmpty(charSequence)) {
                    if (showClearIcon) {
                        clearIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (showClearIcon) {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                    if (showNameText) {
                        nameText.setVisibility(View.VISIBLE);
                    }
                }
                if (changeListener != null) {
                    changeListener.onContentChanged(charSequence);
                }
                // Without focus, for example when text is set from code, the underline keeps its
                // current colour.
                if (hasFocus) {
                    lineView.setBackgroundResource(R.color.title_bg);
                }
                errorText.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void bindViews(View view) {
        this.rightLayout = view.findViewById(R.id.edit_right_ll);
        this.nameText = (TextView) view.findViewById(R.id.edit_name_tv);
        this.rightText = (TextView) view.findViewById(R.id.edit_right_tv);
        this.errorText = (TextView) view.findViewById(R.id.edit_err_tv);
        this.lineView = view.findViewById(R.id.line);
        this.clearIcon = (ImageView) view.findViewById(R.id.edit_clear_iv);
        this.editText = (EditText) view.findViewById(R.id.edit_text_et);
        this.hintText = (TextView) view.findViewById(R.id.edit_hint_tv);
        // Starting state: only the edit box and underline are visible. The name label and right
        // area are INVISIBLE, so they keep their space, while the other helpers are GONE.
        clearIcon.setVisibility(View.GONE);
        rightLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        nameText.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes focus, then re-sets the current text so setText moves the cursor to its end. It then
     * asks KeyboardUtils to toggle the soft keyboard, passing 500 as the delay.
     */
    public void focusAndShowKeyboard() {
        editText.requestFocus();
        setText(getText());
        KeyboardUtils.toggleSoftInputDelayed(activity, 500);
    }

    public void setChangeListener(EditValidationListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Sets the icon directly without changing showClearIcon, so the next focus or text change can
     * override it.
     */
    public void setClearIconVisible(Boolean visible) {
        clearIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    /**
     * The hint is only stored; it reaches the box the next time focus leaves an empty field.
     * setNameAndHint also overwrites it.
     */
    public void setDefaultHint(String hint) {
        this.defaultHint = hint;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Replaces all filters on the box with a single length limit; for example, setMaxLength(11)
     * cuts input at 11 characters.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public void setTextSize(float sizeSp) {
        editText.setTextSize(sizeSp);
    }

    /**
     * Only the underline colour is tied to the enabled state; the label and icons are left as they
     * are.
     */
    public void setEditEnabled(boolean enable) {
        editText.setEnabled(enable);
        if (enable) {
            lineView.setBackgroundResource(R.color.title_bg);
        } else {
            lineView.setBackgroundResource(R.color.gray_line_dark);
        }
    }

    /**
     * Shows the message at once; an empty or null message hides the error line instead.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        showError();
    }

    /**
     * Both branches set TYPE_CLASS_TEXT, replacing any type set earlier through setInputType.
     */
    public void setPasswordVisible(boolean pwdVisible) {
        if (pwdVisible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
        }
    }

    /**
     * Turning it off hides the icon now; turning it on shows nothing until the next focus or text
     * change.
     */
    public void setShowClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
        if (!showClearIcon) {
            clearIcon.setVisibility(View.GONE);
        }
    }

    public void setShowNameText(boolean showNameText) {
        this.showNameText = showNameText;
    }

    /**
     * Sets simpleMode and hides the label and clear icon for later events. It also allows multiple
     * lines, left-aligns text at 16.8sp, removes the right area and sets 10-pixel side padding.
     */
    public void setSimpleStyle() {
        simpleMode = true;
        setShowNameText(false);
        setSingleLine(false);
        setShowClearIcon(false);
        setGravity(Gravity.LEFT);
        setTextSize(16.8f);
        rightLayout.setVisibility(View.GONE);
        editText.setPadding(10, 0, 10, 0);
    }

    /**
     * Null and empty both store "", so refreshHint hides the hint line.
     */
    public void setHintText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            hintContent = text;
        } else {
            hintContent = "";
        }
        refreshHint();
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * Requires the right area to sit in a LinearLayout; otherwise the cast throws
     * ClassCastException.
     */
    public void setRightWeight(float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        params.weight = weight;
        rightLayout.setLayoutParams(params);
    }

    /**
     * Empty text changes nothing, so this cannot hide a right area that is already shown;
     * setRightVisibility does that.
     */
    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    public void useSingleLine() {
        editText.setSingleLine(true);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    /**
     * Non-empty text moves the cursor after the last character, so "abc" leaves it at 3; null or
     * empty clears the box. Either way the text watcher runs.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.setText("");
        }
    }

    /**
     * A visible error replaces the hint line and turns the underline red. With no message, only
     * the error line is hidden and the underline keeps its colour.
     */
    public void showError() {
        if (!TextUtils.isEmpty(errorMessage)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
            hintText.setVisibility(View.GONE);
            lineView.setBackgroundResource(R.color.red_text);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getClearIcon() {
        return clearIcon;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public TextView getHintText() {
        return hintText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getLineView() {
        return lineView;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public TextView getNameText() {
        return nameText;
    }

    /**
     * Uses name for the label, the in-box hint and defaultHint, so the same text shows inside the
     * empty box and above it once editing starts.
     */
    public void setNameAndHint(String name, String errorMessage) {
        defaultHint = name;
        this.errorMessage = errorMessage;
        nameText.setText(name);
        editText.setHint(name);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * onContentChanged fires on every change. validate runs on focus loss with non-empty text, and
     * false shows the error message.
     */
    public interface EditValidationListener {
        void onContentChanged(CharSequence content);

        boolean validate(String content);
    }
}
