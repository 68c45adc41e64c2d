/*
 * Shows the cities of one province passed in by the caller as a selectable list and hands the
 * tapped city's name back to the caller. onCreate reads the Serializable province and the current
 * index from the intent and creates the empty item list, then builds the views. initConfigDao
 * fills the list and the header text from that province. A tap on a listed row ends the screen
 * with result code 114 and an areaName extra; the title bar's RIGHT action leaves through
 * onBackPressed without setting a result here.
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
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区页面
 *
 */
public class SelectAreaActivity extends BaseActivity implements TitleBar.TitleBarListener{
    private static final String TAG = SelectAreaActivity.class.getSimpleName();
    private TextView currentCityText;
    private TextView otherCityText;
    private TextView cityText;
    private ListView cityListView;
    private SelectItemAdapter2 adapter;
    private List<SelectItem> items;
    private Province province;
    /**
     * Index of the city shown in the header; it defaults to 0 when the caller sends no currentCity
     * extra.
     */
    private int currentCityIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_city_activity,R.color.exl_group_bg);
        province = (Province) getIntent().getSerializableExtra("cities");
        currentCityIndex = getIntent().getIntExtra("currentCity",0);
        // Must exist before isNotHomePage runs, because initConfigDao appends into it and the
        // click handler reads its size; both would otherwise throw NullPointerException.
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

                // The adapter's selection moves on every tap, but only positions inside the item
                // list return a result and close the screen.
                if (position<items.size()) {
                    Intent intent=new Intent();
                    intent.putExtra("areaName",items.get(position).getItemName());
                    setResult(114,intent);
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
        if (province != null) {

            // Inserting at items.size() appends, so on the first call the list holds just the
            // converted cities.
            items.addAll(items.size(), AreaUtil.citiesToItems(province.getCities(),currentCityIndex));
            adapter.setItems(items);
            LogUtils.log(TAG,"initData items.size="+items.size());
        }
        // Each check guards the get below: with three cities, an index of 3 or -1 falls to the
        // else branch and the header shows the "all" string.
        if (currentCityIndex >= 0 && province != null && province.getCities() != null && currentCityIndex < province.getCities().size()) {
            City city = province.getCities().get(currentCityIndex);
            cityText.setText(city.getName());
        } else {
            cityText.setText(getString(R.string.all));
        }
    }


}
