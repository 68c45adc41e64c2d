/*
 * Lets the user pick a diagnosis, either by typing a keyword or by tapping a recently used
 * illness. While the box is empty, initData reads saved illnesses from the diagnosis DAO and shows
 * them as tags in the flow layout. Typing schedules a SearchTask on the shared Timer; its run
 * calls the recipe service, and onSearchResult fills the list only if the reply's keyword still
 * matches searchStr. A tap on a tag or a list row goes through selectDiagnosis, which posts an
 * IllnessSelectedEvent, stores the illness in the local history when it has an id, and closes the
 * screen.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.recipe.adapter.SearchDiagnosisAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.DiagnosisDaoService;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.FlowLayout;
import com.quavalix.anxindoctor.widgets.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/recipe/view/searchDiagnosis")
public class SearchDiagnosisActivity extends BaseActivity {
    /**
     * Result list. Pull-to-refresh and load-more are turned off in initView, so it only shows what
     * onSearchResult puts into the adapter or what clearData leaves there.
     */
    private XListView list_lv;
    /**
     * Built once in initLayoutParams, and the same object is passed to every history tag added to
     * the flow layout.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private SearchDiagnosisAdapter searchAdapter;

    /**
     * Set through ARouter's inject for this class. searchDiagnosis calls it without a null check.
     */
    @Autowired
    RecipeModule recipeModule;

    @BindView(R.id.flow_layout)
    FlowLayout flowlayout;
    @BindView(R.id.ll_input)
    View ll_input;
    @BindView(R.id.ll_history)
    View ll_history;
    private EmptyHintView emptyLayout;

    /**
     * Looked up by router path when the activity object is constructed, before onCreate runs.
     * initData and saveDiagnosis both use it for the local history.
     */
    private DiagnosisDaoService<Diagnosisillness> diagnosisHelper =
            (DiagnosisDaoService<Diagnosisillness>) RouterManager.getInstance().getByPath("/recipe/dao/diagnosis");

    /**
     * Debounce delay in milliseconds. Each keystroke schedules the search this long later, and
     * another keystroke within that window cancels it.
     */
    private long searchTime = 500;
    /**
     * Starts as a task with an empty keyword that is never scheduled, so the first cancelTask
     * always has an object to cancel.
     */
    private SearchTask searchTask = new SearchTask("");
    private boolean isSearch = false;
    /**
     * A single Timer thread runs every SearchTask. onDestroy cancels it, which also discards any
     * task still waiting.
     */
    private Timer timer = new Timer();
    /**
     * Latest text seen by the watcher. onSearchResult compares it with each reply's keyword to
     * drop stale replies, and onEditorAction reuses it when the search key is pressed.
     */
    private CharSequence searchStr = "";
    private ImageView del_iv;
    private EditText search_key_et;


    /**
     * Shared by all history tags. Each tag carries its Diagnosisillness as the view tag, set in
     * addToSelectView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Diagnosisillness illness = (Diagnosisillness) v.getTag();
            selectDiagnosis(illness);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_select_diagnosis);
        // Order matters here. The margins must exist before initData adds tags, and initView must
        // create the adapter and find the views before initListener attaches listeners to them.
        initLayoutParams();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels both the scheduled search and any OkHttp requests tagged with this activity,
        // then stops the Timer thread.
        cancelTask();
        timer.cancel();
        super.onDestroy();
    }

    private void initLayoutParams() {
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        // The 13dp right and bottom margins give the horizontal gap between tags and the vertical
        // gap between rows.
        layoutParams.rightMargin = DensityUtils.dp2px(13.0F);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = DensityUtils.dp2px(13.0F);
    }


    private void initView() {
        // Empty-result hint tied to the list through setExtraView. onSearchResult and initData
        // switch it with showHintState.
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintIcon(R.drawable.no_illness);
        emptyLayout.setHintTextColor(R.color.black);
        searchAdapter = new SearchDiagnosisAdapter(this);
        titleBar.setBackTitle("添加疾病");
        titleBar.setLineVisible(false);
        emptyLayout.setHintText("暂无相关疾病");
        search_key_et = (EditText) findById(R.id.search_key_et);

        del_iv = (ImageView) findById(R.id.del_iv);

        list_lv = (XListView) findById(R.id.list_lv);
        list_lv.setPullRefreshEnable(false);
        list_lv.setPullLoadEnable(false);
        list_lv.setAdapter(searchAdapter);
        emptyLayout.setExtraView(list_lv);
        // The clear button stays hidden until the text watcher sees non-empty text.
        del_iv.setVisibility(View.GONE);
    }


    private void initListener() {
        // Focus switches ll_input between the selected and the normal rounded background.
        search_key_et.setOnFocusChangeListener((v, hasFocus) -> updateInputBackground(v, hasFocus));
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Diagnosisillness illness = (Diagnosisillness) parent.getAdapter().getItem(position);
                selectDiagnosis(illness);
            }
        });
        list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideInputMethod();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the text watcher, which hides this button and brings the
                // history back.
                search_key_et.setText("");
            }
        });
        search_key_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before anything else, so the stale check in onSearchResult and the search
                // key in onEditorAction see the newest text.
                searchStr = s;
                // The button follows plain emptiness, while the search decision below uses
                // StringUtils.isBlankOrNullText, so the two checks can disagree.
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.GONE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isBlankOrNullText(s)) {
                    checkSearch(s.toString());
                } else {
                    // No keyword: drop pending search and show the history again
                    cancelTask();
                    // Clears the results, then initData reloads the history from the DAO and
                    // rebuilds the tags.
                    searchAdapter.clearData();
                    initData();
                }
            }
        });
        search_key_et.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }


    /**
     * Removes the existing tags first, so repeated initData calls do not duplicate them. New tags
     * keep the order of the list.
     */
    private void addSelectView(List<Diagnosisillness> illnessList) {
        flowlayout.removeAllViews();
        for (Diagnosisillness illness : illnessList) {
            addToSelectView(illness);
        }
    }


    private void addToSelectView(Diagnosisillness illness) {
        TextView textView = new TextView(this);
        textView.setTag(illness);
        textView.setText(illness.getName());
        textView.setOnClickListener(mOnClickListener);
        // The dimension resource is returned in pixels, which is why the size unit is
        // COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.text_mid_M));
        textView.setTextColor(getResources().getColor(R.color.color_4F4F4F));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_tag_illness_bg));
        flowlayout.addView(textView, layoutParams);
    }


    private void cancelTask() {
        // Cancelling a TimerTask that already ran or was never scheduled has no effect, so callers
        // need not check the task's state.
        searchTask.cancel();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    // Debounces typing: the search only runs after searchTime without new input
    private void checkSearch(final String s) {
        // Example: typing "a" and then "ab" within 500 ms cancels the "a" task, so only "ab" is
        // searched, 500 ms after the last key. A new task is built each time because a TimerTask
        // cannot be scheduled twice.
        cancelTask();
        searchAdapter.setSearchStr(s);
        searchTask = new SearchTask(s);
        timer.schedule(searchTask, searchTime);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. It restarts the debounce for the current
        // non-blank text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!StringUtils.isBlankOrNullText(searchStr)) {
                checkSearch(searchStr.toString());
            }
            // After 100 ms, focus moves to the ll_input container. The EditText loses focus, which
            // switches its background back, and the keyboard is hidden.
            search_key_et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_input.setFocusable(true);
                    ll_input.setFocusableInTouchMode(true);
                    ll_input.requestFocus();
                    ll_input.requestFocusFromTouch();
                    hideInputMethod();
                }
            }, 100);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void updateInputBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            ll_input.setBackgroundResource(R.drawable.round_bg_et_recipe_select);
        } else {
            ll_input.setBackgroundResource(R.drawable.round_bg_et_recipe);
        }
    }

    /**
     * Runs on the Timer's thread, not the UI thread. The keyword is fixed at construction, so
     * later typing cannot change what this task searches for.
     */
    private class SearchTask extends TimerTask {
        private String keyword;

        public SearchTask(String s) {
            this.keyword = s;
        }

        @Override
        public void run() {
            searchDiagnosis(keyword);
            Logger.warn(TAG, "run");
        }
    }

    private void onSearchResult(String keyword, Throwable t, List<Diagnosisillness> result) {
        // Ignore failed requests and results for a keyword that is no longer current
        if (t != null || !TextUtils.equals(searchStr, keyword)) {
            // Example: a reply for "ab" that arrives after the box reads "abc" is dropped.
            // TextUtils.equals compares characters, so a CharSequence and a String with the same
            // text match.
            return;
        }
        searchAdapter.updateData(result);
        // The empty hint appears only when the adapter holds no rows after the update. The history
        // section is hidden because the results take its place.
        emptyLayout.showHintState(searchAdapter.getCount() == 0);
        ll_history.setVisibility(View.GONE);
    }


    private void searchDiagnosis(final String s) {
        // s is captured in the lambda so onSearchResult can compare it with the current text.
        recipeModule.getRecipeService().searchDiagnosis(s, (t, result) -> onSearchResult(s, t, result));
    }

    private void initData() {
        List<Diagnosisillness> illnessList = diagnosisHelper.findAllOrderDesc();
        // An empty result only hides the history section and leaves any tags from an earlier call
        // in the flow layout.
        if (illnessList.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
            emptyLayout.showHintState(false);
            addSelectView(illnessList);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }


    private void selectDiagnosis(Diagnosisillness illness) {
        // Listeners receive the selection before it is saved. The same object then gets its time
        // set in saveDiagnosis.
        bus.post(new IllnessSelectedEvent(illness));
        saveDiagnosis(illness);
        finish();
    }

    private void saveDiagnosis(Diagnosisillness illness) {
        // Illnesses with an empty or null id are still posted to listeners but are not kept in the
        // history. The saved time is the current epoch time in milliseconds.
        if (!TextUtils.isEmpty(illness.getIllnessId())) {
            illness.setTime(System.currentTimeMillis());
            diagnosisHelper.save(illness);
        }
    }

}
