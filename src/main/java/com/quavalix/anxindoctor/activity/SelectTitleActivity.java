/*
 * Shows professional titles fetched from the server as a selectable list and returns the one
 * tapped. onCreate builds the list and starts TitleListRequest through isNotHomePage and
 * initConfigDao, then reads the saved title id that the request callback hands to markSelected. A
 * tap saves the id to preferences and finishes with result 106, carrying the id and name.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.BaseRequest.ResultCallback;
import com.quavalix.anxindoctor.api.request.TitleListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SelectItemAdapter2;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.List;

public class SelectTitleActivity extends BaseActivity {

    private ListView titleListView;
    private SelectItemAdapter2 titleAdapter;
    private List<SelectItem> titles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_titles_activity, R.color.white);
        isNotHomePage();
        titleId = PreferenceUtil.getString(AnXinDoctorApp.getInstance(),"titleId", "");
    }
    /**
     * Assigned in onCreate after the request has been started; the callback reads it when it runs.
     */
    private String titleId;

    private void isNotHomePage() {
        titleBar.setup("", getString(R.string.professional_ranks_and_titles), "", R.drawable.back_icon, 0, 0);
        titleListView = (ListView) findViewById(R.id.title_lv);
        titleAdapter = new SelectItemAdapter2(activityHost);
        titleListView.setAdapter(titleAdapter);
        titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleAdapter.setSelectedPosition(position);
                // The bounds check covers a tap before the list arrives.
                if (titles != null && position < titles.size()) {
                    Intent intent = new Intent();
                    // Saving the id lets the next visit mark the same title.
                    PreferenceUtil.putString(AnXinDoctorApp.getInstance(),"titleId", titles.get(position).getId());
                    intent.putExtra("titleId", titles.get(position).getId());
                    intent.putExtra("titleName", titles.get(position).getItemName());
                    setResult(106, intent);
                    finishWithAnimation();
                }

            }
        });

        initConfigDao();
    }

    public void initConfigDao() {
        new TitleListRequest(this).execute(new ResultCallback<List<Title>>() {
            @Override
            public void onResult(Throwable error, List<Title> list) {
                    // On error the adapter keeps its current rows; on success the list is rebuilt
                    // and the saved id applied.
                    if (error == null) {
                        titles = AreaUtil.toTitleItems(list);
                        AreaUtil.markSelected(titles, titleId);
                        titleAdapter.setItems(titles);
                    }
            }
        });

    }

}
