/*
 * Shows the drug list of a patient's recipe and keeps the recipe saved as drugs are added or
 * edited. initData loads the recipe for the intent's patientId, appends an extra empty Drug row
 * and hands the list to a DrugAdapter. Tapping a row remembers it in selectedDrug and opens
 * PrescribeAddDrugActivity with that row's id. When that screen posts a DrugSavedEvent, the saved
 * drug either replaces the remembered row or is added, and the adapter's list is written back into
 * the recipe and saved. The bottom button moves on to PreviewPrescriptionActivity once a real drug
 * exists, and a FinishEvent closes the screen.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.DrugSavedEvent;
import com.quavalix.anxindoctor.event.FinishEvent;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.recipe.adapter.DrugAdapter;
import com.quavalix.anxindoctor.biz.recipe.db.RecipeDaoHelper;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescribeAddDrugListActivity extends BaseActivity {

    private ImageView topImage;
    private XListView drugListView;
    /**
     * Row last tapped in the list; nothing clears it after an event is handled, so it also decides
     * replace versus add for any later DrugSavedEvent.
     */
    private Drug selectedDrug;
    private RecipeDaoHelper recipeManager = new RecipeDaoHelper();
    private String patientId;
    private Button button;
    private Recipe recipe;
    private DrugAdapter drugAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_prescribe_add_drug);
        initData();
        initViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugAddResultEvent(DrugSavedEvent addDrugResultEvent) {
        // A remembered row with a non-empty drug id is replaced by that id; no selection, or a row
        // whose id is empty, takes the add path instead.
        if (selectedDrug != null && !TextUtils.isEmpty(selectedDrug.getDrugId())) {
            drugAdapter.replaceDrug(addDrugResultEvent.drug, selectedDrug.getDrugId());
        } else {
            drugAdapter.addDrug(addDrugResultEvent.drug);
        }
        // Every event writes the adapter's current list into the recipe and saves it, so each
        // added or edited drug is stored without a further step.
        recipe.setDrugList(drugAdapter.getDrugList());
        recipeManager.saveRecipe(recipe);
    }

    private void bindListeners() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subtraction discounts the empty row appended in initData: with only that row
                // the count is 1, 1 - 1 > 0 is false, and the prompt to add a drug is shown.
                if (drugAdapter.getCount() - 1 > 0) {
                    // Reuses this screen's own intent, so extras such as patientId reach the
                    // preview screen.
                    Intent intent = getIntent();
                    intent.setClass(selfRef, PreviewPrescriptionActivity.class);
                    startActivityWithAnim(intent);
                } else {
                    showToast("请添加药品");
                }
            }
        });

        drugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDrug = (Drug) parent.getAdapter().getItem(position);
                Intent intent = getIntent();
                // putExtra changes this screen's own intent object, so the id also travels with
                // any later screen started from getIntent(), such as the preview.
                intent.putExtra("id", selectedDrug.getDrugId());
                intent.setClass(selfRef, PrescribeAddDrugActivity.class);
                startActivityWithAnim(intent);
            }
        });
    }


    private void initData() {
        patientId = getIntent().getStringExtra("patientId");
        // The recipe is looked up by patientId, and its stored drugs become the adapter's starting
        // rows.
        recipe = recipeManager.getRecipe(patientId);
        drugAdapter = new DrugAdapter(this);
        List<Drug> list = recipe.getDrugListFromDb();
        // placeholder row at the end of the list
        list.add(new Drug(""));
        drugAdapter.setData(list);
    }


    private void initViews() {
        titleBar.setLeftIconTitle("开具处方", R.drawable.back_icon);
        View.inflate(this,R.layout.add_drug_foot_view,null);
        findViewById(R.id.top_view_ll).setBackgroundColor(getResources().getColor(R.color.white));
        topImage = (ImageView) findView(R.id.top_iv);
        button = (Button) findViewById(R.id.button_bt);
        drugListView = (XListView) findView(R.id.list_lv);
        TextView list_top_title_tv = (TextView) findViewById(R.id.list_top_title_tv);
        RelativeLayout top_view_ll = (RelativeLayout) findViewById(R.id.top_view_ll);
        top_view_ll.setBackgroundColor(Color.WHITE);
        list_top_title_tv.setText("Rp");
        drugListView.setAdapter(drugAdapter);
        // Pull-to-load and pull-to-refresh are switched off; the list only changes through
        // DrugSavedEvent.
        drugListView.setPullLoadEnable(false);
        drugListView.setPullRefreshEnable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain or loss, so LayoutUtils reapplies the top image's size with the
        // fixed ratio each time.
        LayoutUtils.setWidthAndHeightRatio(this, topImage, 0.1813f, 0);
    }
}
