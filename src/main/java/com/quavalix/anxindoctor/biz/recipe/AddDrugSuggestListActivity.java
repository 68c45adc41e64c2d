/*
 * Screen that lists the drugs held in the shared ChatConstants.drugCache for one record and
 * submits them as a medication suggestion. The record id comes from the bizId intent extra. The
 * add button opens product search for that id, and each ProductSelectionChangedEvent refills the
 * list from the cache. Submitting sends a Recipe built from the cache; on success the screen posts
 * events so the guide screen finishes and a message is sent, then closes. A FinishRouteEvent
 * carrying this screen's route also closes it.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.biz.recipe.adapter.AddProductAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.event.ProductSelectionChangedEvent;
import com.quavalix.anxindoctor.event.FinishTreatGuideEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event.FinishRouteEvent;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/recipe/view/addSuggestList")
public class AddDrugSuggestListActivity extends DestroyActivity {


    @BindView(R.id.rv_list)
    SuperRecyclerView rv_list;
    @BindView(R.id.tv_add_drug)
    TextView add_drug_tv;
    private AddProductAdapter addDrugAdapter;
    @Autowired
    RecipeModule recipeModule;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_content)
    View llContent;

    /**
     * Record id from the intent; null if the extra is missing, and passed as it is to product
     * search and to the submitted recipe.
     */
    private String bizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_add_suggest_list);
        initIntentData();
        // initView must run before initData, because initListData uses the adapter that initView
        // creates.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        add_drug_tv.setOnClickListener(v -> onAddDrugClick(v));
        tv_next.setOnClickListener(v -> submitSuggest(v));
    }

    private void initIntentData() {
        bizId = getIntent().getStringExtra("bizId");
    }

    private void initData() {
        initListData();
    }




    private void initListData() {
        // With an empty cache the list is not filled and the next button is hidden, so there is
        // nothing to submit.
        if (ChatConstants.drugCache.size() == 0) {
            tv_next.setVisibility(View.GONE);
        } else {
            tv_next.setVisibility(View.VISIBLE);
            List<Drug> drugList = new ArrayList<>();
            // List order follows the iteration order of the map behind drugCache.
            for (Map.Entry<String, Drug> entry : ChatConstants.drugCache.entrySet()) {
                drugList.add(entry.getValue());
            }
            addDrugAdapter.updateData(drugList);//更新adapter
        }
    }

    private void initView() {
        titleBar.setBackTitle("医嘱建议");
        AppUtils.setupRecyclerView(rv_list, false, false);
        rv_list.setNestedScrollingEnabled(false);
        addDrugAdapter = new AddProductAdapter(mActivity);
        rv_list.setAdapter(addDrugAdapter);
    }


    private void onAddDrugClick(View view) {
        recipeModule.getRecipeService().startSearchProduct(bizId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProduct(ProductSelectionChangedEvent holder) {
        // This handler switches the next button's visibility and refills the list as the cache
        // changes.
        addDrugAdapter.updateData(new ArrayList<>(ChatConstants.drugCache.values()));
        // Same rule as initListData: the next button is hidden exactly when the cache is empty.
        if (ChatConstants.drugCache.size() > 0) {
            tv_next.setVisibility(View.VISIBLE);
        } else {
            tv_next.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishView(FinishRouteEvent holder) {
        // Compared with the path in this class's @Route, so finish events for other screens are
        // ignored.
        if (TextUtils.equals(holder.url, "/recipe/view/addSuggestList")) {
            finish();
        }
    }

    /**
     * The cache is read at click time, and the Recipe built here is also attached to the outgoing
     * message event.
     */
    private void submitSuggest(View view) {
        final Recipe recipe = new Recipe();
        recipe.setRecordId(bizId);
        List<Drug> drugList = new ArrayList<>();
        for (Map.Entry<String, Drug> entry : ChatConstants.drugCache.entrySet()) {
            drugList.add(entry.getValue());
        }
        recipe.setDrugList(drugList);

        startProgressBar();
        recipeModule.getRecipeService().addDrugSuggest(recipe, new ErrorCallback<String>() {
            @Override
            public void onError(Throwable t, String json) {
                closeProgressBar();
                // A null Throwable means success; on failure only the progress bar closes, and the
                // screen and the cache stay as they are.
                if (t == null) {
                    String suggestId = JsonParseUtils.getString(json, "suggestId");
                    // The guide-finish event is posted before the message event, and the activity
                    // finishes last.
                    bus.post(new FinishTreatGuideEvent());
                    SendMessageEvent sendmsgEvent = new SendMessageEvent(suggestId, 4, 3);
                    sendmsgEvent.extra = recipe;
                    bus.post(sendmsgEvent);
                    finish();
                }
            }
        });
    }
}
