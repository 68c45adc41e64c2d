/*
 * Pages through prescription items from RecipeService into a pull-to-refresh XListView, ten items
 * per page. The first load and each refresh request page 1 and replace the adapter data, while
 * load-more appends to it. pageIndex advances and load-more is enabled only when a full page
 * arrives. The shared isRefresh flag, set by whichever gesture started the request, tells the
 * callback whether to replace or append and which spinner to stop. Tapping a row opens its detail
 * through the recipe service.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyPrescriptionListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

@Route(path = "/recipe/view/list")
public class MyPrescriptionListActivity extends BaseActivity implements XListView.XListViewListener {
    private EmptyHintView emptyLayout;
    private MyPrescriptionListAdapter mAdapter;
    private XListView mListView;
    /**
     * 1-based number of the next page to request; it moves forward only after a full page is
     * received.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Starts true so the first load from initView replaces the data and updates the empty hint
     * like a refresh.
     */
    private boolean isRefresh = true;

    private RecipeModule module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_my_prescription);
        initIntentData();
        initView();
        setListener();
    }

    private void getPrescribeList() {
        module.getRecipeService().getPrescribeList(pageIndex, pageSize, this::onPrescribeListLoaded);
    }

    private void onPrescribeListLoaded(Throwable throwable, List<PrescribeItemModel> prescribeList)  {
        closeProgressBar();
        if (throwable == null) {
            setData(prescribeList);
        } else if (isRefresh) {
            mListView.stopRefresh();
        } else {
            mListView.stopLoadMore();
        }
    }

    private void initIntentData() {
        module = RouterManager.getInstance().getService(RecipeModule.class);
    }

    private void initView() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText(getString(R.string.not_has_record));

        mListView = (XListView) findViewById(R.id.listview);
        // Load-more stays off until a page comes back full.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mAdapter = new MyPrescriptionListAdapter(this);
        mListView.setAdapter(mAdapter);
        startProgressBar();
        getPrescribeList();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter's count are ignored rather than read.
        if (parent.getAdapter().getCount() <= position) {
            return;
        }
        PrescribeItemModel prescribeItemModel = (PrescribeItemModel) parent.getAdapter().getItem(position);
        module.getRecipeService().startRecipeDetail(prescribeItemModel.getPrescriptionId(), prescribeItemModel.getType());
    }

    private void setData(List<PrescribeItemModel> result) {

        // With pageSize 10, a first page of 10 items sets pageIndex to 2 and enables load-more; if
        // page 2 then returns 4 items, load-more is disabled and pageIndex stays 2.
        if (result.size() < pageSize) {
            mListView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            mListView.setPullLoadEnable(true);
        }
        if (isRefresh) {
            mListView.stopRefresh();
            // The empty hint reacts only to refreshes; an empty load-more page leaves the current
            // list and hint as they are.
            if (result.size() > 0) {
                emptyLayout.showHintWithView(false, mListView);
            } else {
                emptyLayout.showHintWithView(true, mListView);
            }
            mAdapter.updateData(result);
        } else {
            mListView.stopLoadMore();
            mAdapter.addData(result);
        }
    }

    private void setListener() {
        mListView.setOnItemClickListener((parent, view, position, id) ->
                onItemClick(parent, view, position, id));
    }

    @Override
    public void onLoadMore() {
        // Cleared before the request so onPrescribeListLoaded appends rather than replaces.
        isRefresh = false;
        getPrescribeList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Restarts paging from the first page so the refreshed list replaces everything loaded
        // before.
        pageIndex = 1;
        getPrescribeList();
    }
}
