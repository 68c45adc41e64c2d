/*
 * Lists the provinces passed in by the caller and returns the tapped one's name with result code
 * 112 under the cityName extra. onCreate reads the province list and the current index from the
 * intent, defaulting the index to 0, then builds the views. initConfigDao converts the provinces
 * into items and writes the current province's name into the header.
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
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.List;

/**
 * @desc 选择城市页面
 */
public class SelectCityActivity extends BaseActivity implements TitleBar.TitleBarListener{
    private static final String TAG = SelectCityActivity.class.getSimpleName();
    private TextView cityText;
    private ListView cityListView;
    private SelectItemAdapter2 adapter;
    private List<Province> provinces;
    private int currentProvinceIndex;
    private List<SelectItem> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_city_activity,R.color.white);
        // Unchecked cast: the value under the provinces key must be a Serializable List, or a
        // ClassCastException is thrown here.
        provinces = (List<Province>) getIntent().getSerializableExtra("provinces");
        currentProvinceIndex = getIntent().getIntExtra("currentProvince",0);
        isNotHomePage();

    }
    private void isNotHomePage(){
        titleBar.initTitle("",getString(R.string.city), "", R.drawable.back_icon,0, 0);
        titleBar.setTitleBarListener(this);
        cityText = (TextView) findViewById(R.id.city_tv);
        cityListView = (ListView) findViewById(R.id.city_lv);
        adapter = new SelectItemAdapter2(activityHost);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);

                // items stays null when no provinces were passed, so the null check keeps a tap
                // from throwing; the name returned comes from the item, not from the province
                // list.
                if (items!=null&&position < items.size()) {
                    Intent intent=new Intent();
                    intent.putExtra("cityName",items.get(position).getItemName());
                    setResult(112,intent);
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
        if (provinces != null) {

            // The list is replaced here rather than appended to, so items is non-null only after
            // this runs with a province list.
            items = AreaUtil.provincesToItems(provinces, currentProvinceIndex);
            adapter.setItems(items);
        }

        // With no else branch, an out-of-range index leaves the header text unchanged.
        if (provinces != null && currentProvinceIndex >= 0 && currentProvinceIndex < provinces.size()) {
            Province province = provinces.get(currentProvinceIndex);
            cityText.setText(province.getName());
        }
    }

}
