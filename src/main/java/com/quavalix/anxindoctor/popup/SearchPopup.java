/*
 * Shows a search box with a history list as a drop-down below a view, and passes a chosen string
 * to a ResultCallback. The adapter is filled in the constructor; show builds the SearchViewHelper,
 * the list and the window, which bindListeners then wires up. A result comes from tapping a
 * history entry, submitting the search, or closing the window some other way, which reports the
 * field's current text. select then hides the keyboard and closes the window.
 */
package com.quavalix.anxindoctor.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SearchHistoryAdapter;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.ViewUtils;
import com.quavalix.anxindoctor.view.SearchViewHelper;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class SearchPopup {

    private XListView listView;
    private ResultCallback callback;
    private Activity activity;
    private PopupWindow popupWindow;
    private SearchHistoryAdapter adapter;
    private SearchViewHelper searchViewHelper;
    /**
     * Put into the search field each time show runs.
     */
    private String initialText;
    /**
     * Applied as the field's hint only when it is non-empty.
     */
    private String hint;


    public SearchPopup(Activity activity, ResultCallback callback, List<SearchHistory> searchHistories, String initialText, String hint) {
        // Chains to the four-argument constructor, then sets the hint, which stays null in the
        // shorter form.
        this(activity, callback, searchHistories, initialText);
        this.hint = hint;
    }

    public SearchPopup(Activity activity, ResultCallback callback, List<SearchHistory> searchHistories, String initialText) {
        this.callback = callback;
        this.activity = activity;
        adapter = new SearchHistoryAdapter(activity);
        adapter.updateData(searchHistories);
        this.initialText = initialText;
    }

    private void select(String text) {
        // The callback is optional; with a null callback, the keyboard is still hidden and the
        // window still closes.
        if (this.callback != null) {
            callback.onResult(text);
        }

        // The keyboard is hidden after a 300 ms delay, not at once.
        KeyboardUtils.hideSoftInputDelayed(activity, 300L);
        dismiss();
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Subtracts one from the list position before reading the adapter, so list row 1
                // maps to history entry 0.
                SearchHistory history = adapter.getItem(position - 1);
                // Set before select() so the field shows the chosen entry.
                searchViewHelper.setSearchText(history.getHistory());
                select(history.getHistory());
            }

        });

        // Closing by a route other than select(), such as an outside tap, reports the field's
        // current text.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismiss sets popupWindow to null before closing the window, so this check fails
                // for closes that start in select. For example, select calls dismiss, the field
                // becomes null, window.dismiss fires this listener, and no second result is
                // reported.
                if (popupWindow != null) {
                    select(searchViewHelper.getSearchText());
                }
            }
        });

        // The text-change listener is empty, so typing does not filter the history list.
        searchViewHelper.setTextChangeListener(new SearchViewHelper.OnTextChangeListener() {
            @Override
            public void onSearchTextChanged(CharSequence s) {
            }
        });
        searchViewHelper.setSearchListener(new SearchViewHelper.OnSearchListener() {
            @Override
            public void onSearchSubmit(CharSequence text) {
                select(text.toString());
            }
        });
    }


    public void show(View parent) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.search_history_pop, null);
        searchViewHelper = new SearchViewHelper(activity, popupView);
        // Focus is requested on the search field before the initial text and hint are set.
        searchViewHelper.getSearchEdit().requestFocus();
        searchViewHelper.setSearchText(initialText);
        searchViewHelper.getContainer().setBackgroundColor(activity.getResources().getColor(R.color.search_bg));
        if (!TextUtils.isEmpty(hint)) {
            searchViewHelper.setSearchHint(hint);
        }
        listView = (XListView) popupView.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        popupWindow = new PopupWindow(popupView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        ViewUtils.setupPopup(popupWindow);
        popupWindow.setAnimationStyle(R.style.AnimBottomPop);

        // The window must exist before bindListeners runs, because that method sets its dismiss
        // listener.
        popupWindow.showAsDropDown(parent, 0, 0);

        bindListeners();
    }

    public void dismiss() {
        if (popupWindow != null) {
            // Clears the field before closing so the dismiss listener can tell a programmatic
            // close from any other close.
            PopupWindow window = popupWindow;
            popupWindow = null;
            window.dismiss();
        }
    }

    /**
     * Does the same as show.
     */
    public void showAt(View parent) {
        show(parent);
    }
}
