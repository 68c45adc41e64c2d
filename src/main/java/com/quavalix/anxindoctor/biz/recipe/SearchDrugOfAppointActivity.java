/*
 * Drug search screen that first shows the user's history drugs merged with paged all-product
 * results, then swaps in server search results as the user types. Each text change cancels the
 * pending SearchTask and in-flight tagged requests, then schedules a new task on the Timer after a
 * 500 ms pause; results are applied only if they still match the current text. Blank text restores
 * the merged list. Tapping an item stamps its save time, posts a DrugSelectedEvent, stores it
 * through drugDaoHelper and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.recipe.adapter.SearchDrugAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.event.DrugSelectedEvent;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述: 搜索药品
 */

@Route(path = "/recipe/view/searchAppointDrug")
public class SearchDrugOfAppointActivity extends BaseActivity implements XListView.XListViewListener {
    private EditText search_key_et;
    private LinearLayout ll_search;
    private ImageView del_iv;
    private XListView list_lv;
    private EmptyHintView emptyLayout;
    private SearchDrugAdapter drugAdapter;
    @Autowired
    RecipeModule recipeModule;

    @BindView(R.id.relayout_feed_back)
    RelativeLayout mRelayoutFeedBack;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_drug_price_tip)
    LinearLayout mLlDrugPriceTip;


    /**
     * Placeholder task so cancelTask can call cancel() before the first real search; a TimerTask
     * can be scheduled only once, so checkSearch replaces it each time.
     */
    private SearchTask searchTask = new SearchTask("");
    /**
     * Debounce delay in milliseconds between the last keystroke and the search request.
     */
    private long searchTime = 500;
    private Timer timer = new Timer();
    /**
     * Latest text from the search box, held as the editor's own CharSequence; onSearchResult
     * compares against it to drop stale results.
     */
    private CharSequence searchKey = "";

    /**
     * Next page for getAllProduct to request; starts at 1 and advances only after a full page of
     * pageSize items arrives.
     */
    private int page = 1;
    private int pageSize = 100;

    @Autowired(name = "/recipe/dao/drug")
    DrugDaoService drugDaoHelper;

    /**
     * Merged list shown when the search box is blank: history drugs first, then loaded products
     * not already in the history.
     */
    private List<Drug> allDrug = new ArrayList<>();
    private List<Drug> historyDrug = new ArrayList<>();
    /**
     * History drugs keyed by drug id, so mergeProduct can skip products already listed from
     * history.
     */
    private Map<String, Drug> historyMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.prescribe_search_activity);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no pending search runs after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initIntentData() {

    }

    /**
     * 类描述: 撤销搜索任务
     */
    private void cancelTask() {
        // Cancels the pending debounce task and any OkHttp requests tagged with this activity, so
        // an older search cannot overwrite newer input.
        searchTask.cancel();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 类描述: 开始搜索
     */
    private void checkSearch(String key) {
        cancelTask();
        // A fresh task is needed because Timer rejects a TimerTask that was already scheduled or
        // cancelled. Example: typing "am" and then "amo" within 500 ms cancels the first task, so
        // only "amo" is searched.
        searchTask = new SearchTask(key);
        timer.schedule(searchTask, searchTime);
    }

    /**
     * @getAllProduct : 获取全部药品
     */
    private void getAllProduct(final boolean clear) {
        // A full page of 100 items advances page for the next load-more; a shorter page turns
        // pull-to-load off. On a failure (tr non-null) the list is left unchanged, but the
        // progress bar still closes.
        recipeModule.getRecipeService().getAllProductList(1, page, pageSize, new ErrorCallback<List<Drug>>() {
            @Override
            public void onError(Throwable tr, List<Drug> data) {
                if (tr == null) {
                    if (data.size() >= pageSize) {
                        page++;
                    } else {
                        list_lv.setPullLoadEnable(false);
                    }
                    mergeProduct(data, clear);
                }
                closeProgressBar();
            }
        });
    }

    private void selectDrug(AdapterView<?> parent, View view, int position, long id) {
        Drug drug = (Drug) parent.getAdapter().getItem(position);
        // The save time is set before the event is posted and the drug is stored, so both see the
        // same timestamp.
        drug.setSaveTime(System.currentTimeMillis());
        bus.post(new DrugSelectedEvent(drug));
        saveDrugToDb(drug);
        finish();
    }

    private void initContentData() {
        startProgressBar();
        // History is loaded first, up to pageSize drugs. A full history page is shown on its own;
        // a shorter page or a failure falls through to getAllProduct(true). Example: 30 history
        // drugs lead to a fetch of product page 1, shown as those 30 plus any products with new
        // ids.
        recipeModule.getRecipeService().getHistoryProductList(1, pageSize, new ErrorCallback<List<Drug>>() {
            @Override
            public void onError(Throwable tr, List<Drug> data) {
                if (tr == null) {
                    setHistoryData(data);
                    if (data.size() >= pageSize) {
                        allDrug.addAll(data);
                        drugAdapter.updateData(allDrug);
                        emptyLayout.showHintState(allDrug.size() == 0);
                        closeProgressBar();
                    } else {
                        getAllProduct(true);
                    }
                } else {
                    getAllProduct(true);
                }
            }
        });
    }

    private void initListener() {
        list_lv.setOnItemClickListener((parent, view, position, id) -> selectDrug(parent, view, position, id));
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
            public void onClick(View view) {
                search_key_et.setText("");
            }
        });
        search_key_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored on every change, even for blank text, so late results for an older
                // keyword fail the match in onSearchResult.
                SearchDrugOfAppointActivity.this.searchKey = s;
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.GONE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
                // Text that isBlankOrNullText rejects is not searched. The pending search is cancelled and
                // the merged list comes back.
                if (!StringUtils.isBlankOrNullText(s.toString())) {
                    checkSearch(s.toString());
                } else {
                    cancelTask();
                    drugAdapter.updateData(allDrug);
                    emptyLayout.showHintState(false);
                    mLlFeedback.setVisibility(View.GONE);
                    mLlDrugPriceTip.setVisibility(View.GONE);
                }
            }
        });
        search_key_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Runs 100 ms later and rereads searchKey, so the search uses the text present
                    // at that moment; blank text only hides the keyboard. Returning false leaves
                    // the editor's default action handling in place.
                    search_key_et.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isBlankOrNullText(searchKey.toString())) {
                                checkSearch(searchKey.toString());
                            }
                            hideInputMethod();
                        }
                    }, 100);
                }
                return false;
            }
        });
    }

    private void initView() {
        emptyLayout = new EmptyHintView(this);
        drugAdapter = new SearchDrugAdapter(this);
        titleBar.setTitle("搜索药品");
        emptyLayout.setHintText("暂无记录");
        search_key_et = (EditText) findById(R.id.search_key_et);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        del_iv = (ImageView) findById(R.id.del_iv);

        list_lv = (XListView) findById(R.id.list_lv);
        // Pull-to-refresh is off, since onRefresh is empty; pull-to-load stays on until
        // getAllProduct receives a short page.
        list_lv.setPullRefreshEnable(false);
        list_lv.setPullLoadEnable(true);
        list_lv.setAdapter(drugAdapter);
        emptyLayout.setExtraView(list_lv);
        emptyLayout.showHintState(true);
        del_iv.setVisibility(View.GONE);
        list_lv.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getAllProduct(false);
    }

    /**
     * 类描述: 搜索任务
     */
    private class SearchTask extends TimerTask {
        private String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            searchDrug(keyword);
        }
    }

    private void onSearchResult(String keyword, Throwable tr, List<Drug> data) {
        if (tr == null) {
            // Only the answer for the current text is applied. Example: searches for "am" and
            // "amo" are both in flight while the box says "amo"; the "am" result is ignored
            // whenever it arrives. Errors are ignored as well.
            if (TextUtils.equals(searchKey, keyword)) {
                drugAdapter.updateData(data);
                ll_search.setVisibility(View.GONE);
                // An empty result shows the hint and hides the price tip; any hit shows the price
                // tip. The feedback row is hidden in both cases.
                if (drugAdapter.getCount() == 0) {
                    emptyLayout.showHintState(true);
                    mLlFeedback.setVisibility(View.GONE);
                    mLlDrugPriceTip.setVisibility(View.GONE);
                } else {
                    emptyLayout.showHintState(false);
                    mLlFeedback.setVisibility(View.GONE);
                    mLlDrugPriceTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void mergeProduct(List<Drug> data, boolean clear) {
        // With history present, a clearing merge rebuilds the list as history first, then adds
        // only products whose id is not in historyMap. Example: history [A, B] and page [B, C]
        // give [A, B, C]; a later non-clearing page [D] appends D. Without history, the page is
        // appended as is, after an optional clear.
        if (historyDrug.size() > 0) {
            if (clear) {
                allDrug.clear();
                allDrug.addAll(historyDrug);
            }
            for (Drug drug : data) {
                if (!historyMap.containsKey(drug.getDrugId())) {
                    allDrug.add(drug);
                }
            }
        } else {
            if (clear) {
                allDrug.clear();
            }
            allDrug.addAll(data);
        }
        drugAdapter.updateData(allDrug);
        emptyLayout.showHintState(allDrug.size() == 0);
    }

    private void saveDrugToDb(Drug drug) {
        drugDaoHelper.save(drug);
    }

    private void searchDrug(String key) {
        // The lambda captures the keyword so onSearchResult can check it against the text that is
        // current when the answer arrives.
        recipeModule.getRecipeService().searchProduct(1, key, (tr, data) -> onSearchResult(key, tr, data));
    }

    private void setHistoryData(List<Drug> data) {
        // Appends rather than replaces; a repeated id overwrites the earlier entry in historyMap.
        historyDrug.addAll(data);
        for (Drug drug : data) {
            historyMap.put(drug.getDrugId(), drug);
        }
    }

    @OnClick(R.id.relayout_feed_back)
    public void onViewClicked() {
        recipeModule.getRecipeService().startDrugFeedBack(1, search_key_et.getText().toString());
    }
}
