/*
 * Shows the areas of one city passed in by the caller as a selectable list and returns the tapped
 * area's name. onCreate reads the Serializable City from the areas extra and the current index
 * from currentArea, logs both, and creates the empty item list before building the views.
 * initConfigDao appends the converted areas to that list and sets the header to the current area's
 * name, or to a literal fallback. A tap on a listed row finishes with result code 116 and a
 * countyName extra; the title bar's RIGHT action leaves through onBackPressed.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SelectItemAdapter2;
import com.quavalix.anxindoctor.db.entity.Area;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择区域页面
 */
public class SelectCountyActivity extends BaseActivity implements TitleBar.TitleBarListener{
    private static final String TAG = SelectCountyActivity.class.getSimpleName();
    private TextView currentCityText;
    private TextView otherCityText;
    private TextView cityText;
    private ListView cityListView;
    private SelectItemAdapter2 adapter;
    private List<SelectItem> items;
    private City city;
    private int currentAreaIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_city_activity,R.color.exl_group_bg);
        city = (City) getIntent().getSerializableExtra("areas");
        // Defaults to 0 when the caller sends no currentArea extra.
        currentAreaIndex = getIntent().getIntExtra("currentArea",0);
        LogUtils.log(TAG,"onCreate city="+city+", currentArea="+currentAreaIndex);

        // Created before isNotHomePage because the click handler reads its size and initConfigDao
        // appends into it.
        items=new ArrayList<>();
        isNotHomePage();

    }
    private void isNotHomePage(){
        titleBar.initTitle("", getString(R.string.area), "", R.drawable.back_icon,0, 0);

        titleBar.setTitleBarListener(this);

        currentCityText = (TextView) findViewById(R.id.current_city_tv);
        currentCityText.setText(R.string.facing_area);
        otherCityText = (TextView) findViewById(R.id.other_city_tv);
        otherCityText.setText(R.string.other_area);
        cityText = (TextView) findViewById(R.id.city_tv);
        cityListView = (ListView) findViewById(R.id.city_lv);
        adapter = new SelectItemAdapter2(activityHost);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);

                // The selection is moved first, but only taps inside the item list return a result
                // and close the screen.
                if (position<items.size()) {
                    Intent intent=new Intent();
                    intent.putExtra("countyName",items.get(position).getItemName());
                    setResult(116,intent);
                    finishWithAnimation();
                }
            }
        });
        initConfigDao();

    }
    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                hideKeyboard();
                onBackPressed();
                break;
            default:
                break;
        }
    }
    public void initConfigDao(){
        // Both checks must pass for the list to be filled; with a null city the list stays empty
        // and taps return nothing.
        if (city != null && items != null) {
            // Appending at items.size() onto the empty list leaves exactly the converted areas.
            items.addAll(items.size(), AreaUtil.areasToItems(city.getAreas(),currentAreaIndex));
            adapter.setItems(items);
            LogUtils.log(TAG,"initData items.size="+items.size());
        }
        // These checks guard the get below: with two areas, an index of 2 or -1 falls to the else
        // branch and the header reads the literal fallback.
        if (currentAreaIndex >= 0 && city != null && city.getAreas() != null && currentAreaIndex < city.getAreas().size()) {
            Area area = city.getAreas().get(currentAreaIndex);

            cityText.setText(area.getName());
        } else {
            // Unlike the area screen, the fallback text here is a literal rather than a string
            // resource.
            cityText.setText("全部");
        }
    }


}
