/*
 * Product picker that loads the user's history products, merges them with paged all-product
 * results, and filters the merged list locally as the user types. The selection lives in srcMap,
 * which is filled from ChatConstants.drugCache and passed to the adapter; the bottom bar sums
 * selected doses on each ProductSelectionChangedEvent. Next writes srcMap back to
 * ChatConstants.drugCache and opens the add-suggestion screen. A FinishRouteEvent for the
 * suggestion list route closes this screen.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.recipe.adapter.SearchProductAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.event.ProductSelectionChangedEvent;
import com.quavalix.anxindoctor.event.FinishRouteEvent;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 搜索产品的页面
 */

@Route(path = "/recipe/view/searchProduct")
public class SearchProductActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private EditText search_key_et;
    private ImageView del_iv;
    private EmptyHintView emptyLayout;
    private SearchProductAdapter drugAdapter;
    /**
     * Next product page to request; advances only after a full page of pageSize (100) items.
     */
    private int page = 1;
    private int pageSize = 100;
    private List<Drug> allDrug = new ArrayList<>();
    private List<Drug> historyDrug = new ArrayList<>();
    private Map<String, Drug> historyMap = new HashMap<>();
    private String bizId;
    @BindView(R.id.rv_list)
    SuperRecyclerView rv_list;

    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.tv_sum_count)
    TextView tv_sum_count;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_content)
    View ll_content;

    /**
     * Working selection, keyed as in ChatConstants.drugCache and filled with a clone() of each
     * cached entry in initIntentData.
     */
    private Map<String, Drug> srcMap = new HashMap<>();


    @Autowired
    RecipeModule recipeModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.search_product_activity);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    /**
     * @getAllProduct : 获取全部产品
     */
    private void getAllProduct(final boolean clear) {
        // Passes 2 where the drug search screen passes 1 to the same service calls. A full page
        // advances page, a short page is still merged, and a failure only closes the progress bar.
        recipeModule.getRecipeService().getAllProductList(2, page, pageSize, new ErrorCallback<List<Drug>>() {
            @Override
            public void onError(Throwable tr, List<Drug> data) {
                if (tr == null) {
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    mergeProduct(data, clear);
                }
                closeProgressBar();
            }
        });
    }

    private int getCount() {
        // Sums getSumDose over the selection rather than counting entries. Example: two entries
        // with doses 2 and 3 give 5, shown as "已选：5个产品".
        int count = 0;
        for (Map.Entry<String, Drug> entry : srcMap.entrySet()) {
            count += entry.getValue().getSumDose();
        }
        return count;
    }


    private void goToAddSuggest(View view) {
        // Hands over this map itself, not a copy, so the next screen works on the same selection
        // object.
        ChatConstants.drugCache = srcMap;
        recipeModule.getRecipeService().startAddDrugSuggest(false, bizId);
    }

    private void initContentData() {
        // Triggers onUpdateProduct once so the bottom bar matches the selection copied in
        // initIntentData before any change is made.
        bus.post(new ProductSelectionChangedEvent());
        startProgressBar();
        // History is loaded first, up to pageSize products. A full page is shown on its own; a
        // short page or a failure falls back to getAllProduct(true), which merges in page 1 of all
        // products.
        recipeModule.getRecipeService().getHistoryProductList(2, pageSize, new ErrorCallback<List<Drug>>() {
            @Override
            public void onError(Throwable tr, List<Drug> data) {
                if (tr == null) {
                    setHistoryData(data);
                    if (data.size() >= pageSize) {
                        allDrug.addAll(data);
                        drugAdapter.updateData(allDrug);
                        ll_content.setVisibility(View.VISIBLE);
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


    private void initIntentData() {
        bizId = getIntent().getStringExtra("bizId");
        // Iterates the static cache, so it must be non-null when this screen opens; an empty cache
        // starts with no selection and a hidden bottom bar.
        for (Map.Entry<String, Drug> entry : ChatConstants.drugCache.entrySet()) {
            srcMap.put(entry.getKey(), entry.getValue().clone());
        }
    }

    private void initListener() {
        tv_next.setOnClickListener(this::goToAddSuggest);
        // Any touch on the list hides the keyboard; returning false lets the list still handle the
        // touch.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideInputMethod();
                return false;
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
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.GONE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
                // Blank text restores the full merged list. Otherwise the filter runs on every
                // change with no delay, because it only scans data that is already loaded.
                if (!StringUtils.isBlankOrNullText(s.toString())) {
                    search(s.toString());
                } else {
                    drugAdapter.updateData(allDrug);
                    emptyLayout.showHintState(false);
                }
            }
        });
    }

    private void initView() {
        // Hidden until the first list is shown.
        ll_content.setVisibility(View.GONE);
        AppUtils.setupRecyclerView(rv_list, false, false);
        emptyLayout = new EmptyHintView(this);
        drugAdapter = new SearchProductAdapter(this);
        drugAdapter.setSrcMap(srcMap);
        titleBar.setTitle("搜索产品");
        emptyLayout.setHintText("暂无记录");
        emptyLayout.setExtraView(rv_list);
        search_key_et = (EditText) findById(R.id.search_key_et);
        del_iv = (ImageView) findById(R.id.del_iv);
        rv_list.setAdapter(drugAdapter);
        emptyLayout.setExtraView(rv_list);
        emptyLayout.showHintState(true);
        del_iv.setVisibility(View.GONE);
    }


    private void mergeProduct(List<Drug> data, boolean clear) {
        // Same merge as the drug screen: on a clearing load, history comes first, then only
        // products whose id is not in historyMap. ll_content is revealed on the first merge.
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
        ll_content.setVisibility(View.VISIBLE);
        emptyLayout.showHintState(allDrug.size() == 0);
    }


    private void search(String key) {
        // Case-sensitive substring match on the name, over loaded products only, so products on
        // pages not yet loaded are not found. Example: "tab" matches "Vitamin tablet" but not
        // "Tablet".
        List<Drug> list = new ArrayList<>();
        for (Drug drug : allDrug) {
            if (drug.getName().contains(key)) {
                list.add(drug);
            }
        }
        drugAdapter.updateData(list);
        emptyLayout.showHintState(drugAdapter.getDataCount() == 0);
    }

    private void setHistoryData(List<Drug> data) {
        // Appends rather than replaces; a repeated id overwrites the earlier entry in historyMap.
        historyDrug.addAll(data);
        for (Drug drug : data) {
            historyMap.put(drug.getDrugId(), drug);
        }
    }


    @Override
    public void onLoadMore() {
        getAllProduct(false);
    }

    @Override
    public void onRefresh() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishView(FinishRouteEvent holder) {
        // Closes only when the add-suggestion list route finishes; events for other routes are
        // ignored.
        if (TextUtils.equals(holder.url, "/recipe/view/addSuggestList")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProduct(ProductSelectionChangedEvent event) {
        // The bar is hidden when the selection is empty; the count text is refreshed only while
        // the bar is shown.
        ll_bottom.setVisibility(srcMap.size() > 0 ? View.VISIBLE : View.GONE);
        if (srcMap.size() > 0) {
            tv_sum_count.setText(String.format("已选：%d个产品", getCount()));
        }
    }


}
