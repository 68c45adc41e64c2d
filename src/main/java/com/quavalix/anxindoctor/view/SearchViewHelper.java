/*
 * Wires a search box made of a text field, a clear button and a search icon, which it looks up by
 * id in an activity or in a given parent view. Typing switches the clear button and the icon and
 * forwards the text to an optional change listener. The keyboard's search action hands the current
 * text to an optional submit listener. Text watching can be paused and resumed, and setters change
 * the text, the hint and the cursor drawable. The last few methods are alternate names that
 * delegate to the others.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.Logger;

import java.lang.reflect.Field;

public class SearchViewHelper {
    private Activity activity;
    private EditText searchEdit;
    private View searchContainer;
    private ImageView delView;
    private ImageView searchIcon;
    private OnSearchListener searchListener;
    private OnTextChangeListener textChangeListener;

    /**
     * One shared instance, so setTextWatchEnabled removes and re-adds the same object. Empty text
     * hides the clear button and shows the unselected icon, and any text shows both in their
     * active state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (TextUtils.isEmpty(s)) {
                delView.setVisibility(View.GONE);
                searchIcon.setImageResource(R.drawable.search_icon_unselected);
            } else {
                searchIcon.setImageResource(R.drawable.search_icon_selected);
                delView.setVisibility(View.VISIBLE);
            }
            if (textChangeListener != null) {
                textChangeListener.onSearchTextChanged(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Searches the activity's whole layout. bindListeners uses the found views at once, so the
     * layout must already contain these ids.
     */
    public SearchViewHelper(Activity activity) {
        this.activity = activity;
        findViews();
        bindListeners();
    }

    /**
     * Same as the other constructor, but the search covers only the views inside parent.
     */
    public SearchViewHelper(Activity activity, View parent) {
        this.activity = activity;
        findViewsFrom(parent);
        bindListeners();
    }

    private void bindListeners() {
        // Returning false leaves the action unconsumed, so the field's default handling still runs
        // after the listener.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.warn("POP", "keyEvent" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        searchListener.onSearchSubmit(searchEdit.getText().toString());
                    }
                }
                return false;
            }
        });
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button and resets the
                // icon.
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener(textWatcher);
    }

    private void findViews() {
        searchContainer = activity.findViewById(R.id.mySearchView);
        delView = (ImageView) activity.findViewById(R.id.del_iv);
        searchIcon = (ImageView) activity.findViewById(R.id.searchIv);
        searchEdit = (EditText) activity.findViewById(R.id.searchEdit);
    }

    private void findViewsFrom(View parent) {
        searchContainer = parent.findViewById(R.id.mySearchView);
        delView = (ImageView) parent.findViewById(R.id.del_iv);
        searchIcon = (ImageView) parent.findViewById(R.id.searchIv);
        searchEdit = (EditText) parent.findViewById(R.id.searchEdit);
    }

    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public void setSearchEdit(EditText searchEdit) {
        this.searchEdit = searchEdit;
    }

    public View getContainer() {
        return searchContainer;
    }

    /**
     * After non-empty text is set, the cursor moves to its end, so "abc" leaves it at 3. Both
     * branches fire the watcher whenever it is attached.
     */
    public void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchEdit.setText(text);
            searchEdit.setSelection(searchEdit.getText().toString().length());

        } else {
            searchEdit.setText("");
        }
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchEdit.setHint(text);
        } else {
            searchEdit.setHint("");
        }
    }

    /**
     * Setting the current text again makes the newly attached watcher run once, so the icon and
     * the clear button match the text. For empty text, that refresh is done directly. While the
     * watcher is removed, neither the icon nor the change listener reacts to edits.
     */
    public void setTextWatchEnabled(boolean enable) {
        if (enable) {
            searchEdit.addTextChangedListener(textWatcher);
            String sText = searchEdit.getText().toString();
            if (!sText.isEmpty()) {
                searchEdit.setText(sText);
            } else {
                delView.setVisibility(View.GONE);
                searchIcon.setImageResource(R.drawable.search_icon_unselected);
            }
        } else {
            searchEdit.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Writes a private TextView field through reflection to swap the cursor drawable. Any failure,
     * such as the field being absent, is swallowed and leaves the default cursor.
     */
    public void showCursor() {
        searchEdit.setCursorVisible(true);
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEdit, R.drawable.test_cursor); //设置光标图片
        } catch (Exception ignored) {
        }
    }

    public interface OnTextChangeListener {
        void onSearchTextChanged(CharSequence s);
    }

    public interface OnSearchListener {
        void onSearchSubmit(CharSequence s);
    }

    /** Starts with an empty search field. */
    public void init() {
        setSearchText("");
    }

    /**
     * This setter and the three methods below are aliases of setSearchHint, getSearchEdit,
     * getContainer and setTextChangeListener.
     */
    public void setHint(String hint) {
        setSearchHint(hint);
    }

    public EditText getEditText() {
        return searchEdit;
    }

    public View getLayout() {
        return searchContainer;
    }

    public void setOnTextChangedListener(OnTextChangeListener listener) {
        setTextChangeListener(listener);
    }
}
