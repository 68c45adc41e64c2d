/*
 * Lets the user pick one city of a province passed in the Intent; the screen is registered at
 * route "/common/view/selectArea". onCreate reads the "cities" province and the "currentCity"
 * index and creates items, then initView sets up the list and calls initData. initData fills items
 * from the province's cities and shows either the current city's name or the "all" label. Tapping
 * a row marks it in the adapter; for a row within items, the activity then returns that row's name
 * under "areaName" with result code 114 and closes.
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
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/view/selectArea")
public class SelectAreaActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private SelectOneAdapter mAdapter;
    private Province province;
    /**
     * Index into province.getCities(), defaulting to 0; initData shows the "all" label when it is
     * out of range.
     */
    private int currentCity;

    private TextView currentAreaTextView;
    private TextView otherAreaTextView;
    private TextView areaTextView;
    private ListView itemListView;

    /**
     * Created empty in onCreate before initView, because the click listener and initData both read
     * it.
     */
    private List<SelectItem> items;

    private void initView() {
        titleBar.setHeader("", getString(R.string.area), "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);

        currentAreaTextView = findViewById(R.id.current_city_tv);
        currentAreaTextView.setText(R.string.facing_area);
        otherAreaTextView = findViewById(R.id.other_city_tv);
        otherAreaTextView.setText(R.string.other_area);
        areaTextView = findViewById(R.id.city_tv);
        itemListView = findViewById(R.id.city_lv);

        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.changeStatus(position);
                // A tap at or beyond items.size() only changes the adapter's mark and keeps the
                // screen open.
                if (position < items.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("areaName", items.get(position).getItemName());
                    setResult(114, intent);
                    finishWithAnimation();
                }
            }
        });

        initData();
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            // Only RIGHT acts, hiding the keyboard and then going back; every other action falls
            // to default and does nothing.
            case RIGHT:
                hideInputMethod();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void initData() {
        if (province != null) {
            // Appends after the existing entries, so a second call would add the cities again.
            items.addAll(items.size(), SelectItemUtils.cityToSelectItemsIndexed(province.getCities(), currentCity));
            mAdapter.changeItems(items);
            Logger.debug(TAG, "initPatientDetailData items.size=" + items.size());
        }
        // Checks both bounds and a null city list; e.g. currentCity 3 with 2 cities shows the
        // "all" label.
        if (currentCity >= 0 && province != null && province.getCities() != null && currentCity < province.getCities().size()) {
            areaTextView.setText(province.getCities().get(currentCity).getName());
        } else {
            areaTextView.setText(getString(R.string.all));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_city_activity, R.color.exl_group_bg);
        province = (Province) getIntent().getSerializableExtra("cities");
        currentCity = getIntent().getIntExtra("currentCity", 0);
        items = new ArrayList<>();
        initView();
    }
}
