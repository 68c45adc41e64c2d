/*
 * Lets the user search for drugs; the list title and what a tap does depend on the "type" extra.
 * On start, getHistory loads the drug history from the recipe service into historyDrugs, and
 * initData shows it in the same adapter that later holds search results. Typing schedules a
 * DrugSearchTask on the Timer, and replies reach onSearchResult, which shows them only if the
 * keyword still matches searchStr. For type 3 a tap opens drug details. For other types, checkDrug
 * asks the service to validate the drug and, when isValid is 1, posts a DrugSelectedEvent and
 * passes the drug to editDrugFromSearch; the screen closes when a FinishSearchEvent arrives.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.quavalix.anxindoctor.biz.recipe.adapter.SearchDrugAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.event.DrugSelectedEvent;
import com.quavalix.anxindoctor.event.FinishSearchEvent;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.DiagnosisDaoService;
import com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/recipe/view/searchDrug")
public class SearchDrugActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private XListView list_lv;
    private SearchDrugAdapter searchAdapter;
    @Autowired
    RecipeModule recipeModule;
    /**
     * Injected from the "/recipe/dao/drug" route by ARouter's inject for this class.
     */
    @Autowired(name = "/recipe/dao/drug")
    DrugDaoService drugDaoHelper;

    @BindView(R.id.ll_input)
    View ll_input;
    @BindView(R.id.ll_history)
    View ll_history;
    @BindView(R.id.tv_list_title)
    TextView tv_list_title;
    private EmptyHintView emptyLayout;

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // Only the right title action is handled. It opens feedback with code 3 and empty text,
        // while the empty-state button uses code 1 with the typed text.
        if (action == TitleBar.TitleAction.RIGHT) {
            recipeModule.getRecipeService().startDrugFeedBack(3, "");
        }
    }

    private DiagnosisDaoService<Diagnosisillness> diagnosisHelper =
            (DiagnosisDaoService<Diagnosisillness>) RouterManager.getInstance().getByPath("/recipe/dao/diagnosis");

    /**
     * Debounce delay in milliseconds. checkSearch schedules each search this long after the last
     * keystroke.
     */
    private long searchTime = 500;
    /**
     * Placeholder with an empty keyword that is never scheduled, so the first cancelTask has an
     * object to cancel.
     */
    private DrugSearchTask searchTask = new DrugSearchTask("");
    private boolean isSearch = false;
    /**
     * Timer thread that runs every DrugSearchTask. onDestroy cancels it, which also discards a
     * task still waiting.
     */
    private Timer timer = new Timer();
    private CharSequence searchStr = "";
    private ImageView del_iv;
    private EditText search_key_et;
    /**
     * Taken from the "type" extra, default 1. Types 2 and 3 change the list title and the right
     * title content, type 3 also changes the hint and the row tap, and every service call passes
     * the value on.
     */
    private int fromBizType;
    /**
     * Filled by getHistory when it succeeds. initData shows it whenever the search box becomes
     * blank.
     */
    private List<Drug> historyDrugs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_search_drug);
        // Must run before initView, which reads fromBizType to choose the list title.
        initIntent();
        initView();
        initListener();
        // Called last, so the history callback finds the list and adapter already set up.
        getHistory();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void initIntent() {
        fromBizType = getIntent().getIntExtra("type", 1);
    }

    private void initView() {
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintIcon(R.drawable.empty_drug_search);
        emptyLayout.setHintTextColor(R.color.black);
        searchAdapter = new SearchDrugAdapter(this);
        titleBar.setBackTitleWithRight("搜索药品", "反馈问题");
        titleBar.getRightText().setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleActionListener(this);
        titleBar.setLineVisible(false);
        emptyLayout.setHintText("暂无相关药品");
        // The empty-result view also shows a feedback button, whose click is wired in
        // initListener.
        emptyLayout.showCommitText("反馈问题");
        search_key_et = (EditText) findById(R.id.search_key_et);

        del_iv = (ImageView) findById(R.id.del_iv);

        list_lv = (XListView) findById(R.id.list_lv);
        list_lv.setPullRefreshEnable(false);
        list_lv.setPullLoadEnable(false);
        list_lv.setAdapter(searchAdapter);
        emptyLayout.setExtraView(list_lv);
        del_iv.setVisibility(View.GONE);
        // Types 2 and 3 each set their own list title and clear the right title content. Type 3
        // also replaces the search hint.
        if (fromBizType == 2) {
            tv_list_title.setText("精选药品");
            titleBar.setRightContent(0, "");
        } else if (fromBizType == 3) {
            tv_list_title.setText("热搜药品");
            titleBar.setRightContent(0, "");
            search_key_et.setHint("请输入药品名称查看药品详情");
        }
    }

    private void initListener() {
        TextView textView = emptyLayout.getCommitView();
        // The feedback listener is attached only when the empty view supplies a commit view.
        if (textView != null) {
            textView.setOnClickListener(v -> onFeedbackClick(v));
        }
        search_key_et.setOnFocusChangeListener((v, hasFocus) -> updateInputBackground(v, hasFocus));
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drug drug = (Drug) parent.getAdapter().getItem(position);
                // Type 3 opens the details by drug id without validation. All other types go
                // through checkDrug.
                if (fromBizType == 3) {
                    recipeModule.getRecipeService().startDrugDetail(drug.getDrugId());
                } else {
                    checkDrug(drug);
                }
            }
        });
        list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // Hides the keyboard as soon as the user starts dragging the list.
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
                // Stored first, so the stale check in onSearchResult and the search key see the
                // newest text.
                searchStr = s;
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
                    // Clears the results, then initData refills the adapter from historyDrugs in
                    // memory without a new request. If there is no history, the history section is
                    // hidden instead.
                    searchAdapter.clearData();
                    initData();
                }
            }
        });
        search_key_et.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void onFeedbackClick(View v) {
        // Code 1 plus the current text, so the feedback starts from the keyword that found
        // nothing.
        recipeModule.getRecipeService().startDrugFeedBack(1, search_key_et.getText().toString());
    }


    private void cancelTask() {
        // Cancelling a task that already ran or was never scheduled has no effect, and requests
        // tagged with this activity are dropped too.
        searchTask.cancel();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    // Debounces typing: the search only runs after searchTime without new input
    private void checkSearch(final String s) {
        // Example: typing "a" and then "ab" within 500 ms cancels the "a" task, so only "ab" is
        // searched. A new task is made each time because a TimerTask cannot be scheduled twice.
        cancelTask();
        searchAdapter.setSearchStr(s);
        searchTask = new DrugSearchTask(s);
        timer.schedule(searchTask, searchTime);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Pressing the search key restarts the debounce for the current non-blank text.
            if (!StringUtils.isBlankOrNullText(searchStr)) {
                checkSearch(searchStr.toString());
            }
            // After 100 ms, focus moves to the ll_input container, the EditText's background
            // switches back and the keyboard is hidden.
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
     * Runs on the Timer's thread. The keyword is fixed at construction, so later typing cannot
     * change the query.
     */
    private class DrugSearchTask extends TimerTask {
        private String keyword;

        public DrugSearchTask(String s) {
            this.keyword = s;
        }

        @Override
        public void run() {
            searchDrug(keyword);
            Logger.warn(TAG, "run");
        }
    }

    private void onSearchResult(String keyword, Throwable t, List<Drug> result) {
        // Ignore failed requests and results for a keyword that is no longer current
        if (t != null || !TextUtils.equals(searchStr, keyword)) {
            // Example: a reply for "ab" that arrives after the box reads "abc" is dropped, so an
            // older request cannot overwrite newer results.
            return;
        }
        searchAdapter.updateData(result);
        // The empty hint and its feedback button appear only when the adapter holds no rows.
        emptyLayout.showHintState(searchAdapter.getCount() == 0);
        ll_history.setVisibility(View.GONE);
    }

    private void onCheckDrugResult(Drug drug, Throwable t, String result){
        // The progress bar started in checkDrug closes on success and on failure alike. A failed
        // request does nothing else.
        closeProgressBar();
        if (t != null) {
            return;
        }
        int isValid = JsonParseUtils.getInt(result, "isValid");
        // The drug is accepted only when isValid is 1. Any other value shows the reply's "des"
        // text as a toast and leaves the screen as it is.
        if (isValid == 1) {
            // The save time is stamped before listeners receive the drug.
            drug.setSaveTime(System.currentTimeMillis());
            bus.post(new DrugSelectedEvent(drug));
            // The activity stays open after this call and closes only when a FinishSearchEvent
            // arrives.
            recipeModule.getRecipeService().editDrugFromSearch(drug, fromBizType);
        } else {
            showToast(JsonParseUtils.getString(result, "des"));
        }
    }

    private void searchDrug(final String s) {
        // fromBizType goes to the service along with the keyword. s is captured so onSearchResult
        // can check whether the reply is stale.
        recipeModule.getRecipeService().searchDrug(fromBizType, s, (t, result) -> onSearchResult(s, t, result));
    }

    private void checkDrug(Drug drug) {
        // Closed again in onCheckDrugResult.
        startProgressBar();
        recipeModule.getRecipeService().checkDrug(fromBizType, drug.getDrugId(), (t, result) -> onCheckDrugResult(drug, t, result));
    }

    private void initData() {
        // The history comes from the in-memory list filled by getHistory, not from a local DAO.
        if (historyDrugs.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
            emptyLayout.showHintState(false);
            searchAdapter.updateData(historyDrugs);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    private void getHistory() {
        startProgressBar();
        recipeModule.getRecipeService().drugHistory(fromBizType, new ErrorCallback<List<Drug>>() {
            @Override
            public void onError(Throwable t, List<Drug> result) {
                // On failure historyDrugs stays empty and initData is skipped. The progress bar
                // closes in both cases.
                if (t == null) {
                    // Appends rather than replaces. In the code shown, getHistory is called only
                    // from onCreate.
                    historyDrugs.addAll(result);
                    initData();
                }
                closeProgressBar();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSearchEvent(FinishSearchEvent event) {
        finish();
    }
}
