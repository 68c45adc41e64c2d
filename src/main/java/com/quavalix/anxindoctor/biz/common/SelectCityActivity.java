/*
 * Lets the user pick a province from the list passed as "provinces"; the screen is registered at
 * route "/common/view/selectCity". onCreate reads the list and the "currentProvince" index, then
 * initView builds the list view and calls initData. initData fills the rows through
 * SelectItemUtils from the province list and the current index, and sets the header text to the
 * current province's name. Tapping a row marks it; for a row within items, the activity then
 * returns that row's name under "cityName" with result code 112 and closes.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectOneAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.List;

/**
 * 选择城市界面
 */
@Route(path = "/common/view/selectCity")
public class SelectCityActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private SelectOneAdapter mAdapter;
    /**
     * Defaults to 0 when the extra is absent; it indexes mProvinces in initData.
     */
    private int currentProvince;

    private TextView cityTextView;
   private ListView itemListView;
    /**
     * Stays null when no provinces were passed, which is why the click listener checks it.
     */
    private List<SelectItem> items;
    private List<Province> mProvinces;


    private void initView() {

        titleBar.setHeader("", getString(R.string.city), "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);

        cityTextView = findViewById(R.id.city_tv);
        itemListView = findViewById(R.id.city_lv);

        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.changeStatus(position);
                // The null check and the bound keep taps from failing when initData built no rows.
                if (items != null && position < items.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("cityName", items.get(position).getItemName());
                    setResult(112, intent);
                    finishWithAnimation();
                }
            }
        });

        initData();
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            // RIGHT closes the screen after hiding the keyboard; no other action is handled.
            case RIGHT:
                hideInputMethod();
                onBackPressed();
                break;
        }
    }

    public void initData() {

        if (mProvinces != null) {
            // items is replaced rather than appended to, so repeated calls do not accumulate rows.
            items = SelectItemUtils.provinceToSelectItemsExcluding(mProvinces, currentProvince);
            mAdapter.changeItems(items);
        }

        // When no list was passed or the index is past the end, the label keeps its layout text.
        if (mProvinces != null && mProvinces != null && currentProvince < mProvinces.size()) {
            cityTextView.setText(mProvinces.get(currentProvince).getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_city_activity, R.color.white);
        // Unchecked cast; a missing extra leaves mProvinces null, and the list then stays empty.
        mProvinces = (List<Province>) getIntent().getSerializableExtra("provinces");
        currentProvince = getIntent().getIntExtra("currentProvince", 0);
        initView();
    }


}
