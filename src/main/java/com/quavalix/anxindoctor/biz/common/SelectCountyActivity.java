/*
 * Lets the user pick a county from the City passed in the launching intent and returns the chosen
 * name with result code 116. onCreate reads the "areas" and "currentArea" extras and creates an
 * empty items list. It then calls initView, which sets up the title bar and list and finishes by
 * calling initData. initData appends the areas that areaToSelectItemsExcluding returns and shows
 * the current area's name. Tapping a row returns its name under "countyName" and closes the
 * screen.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectOneAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/view/selectCounty")
public class SelectCountyActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private TextView currentAreaTextView;
    private TextView otherAreaTextView;
    private TextView areaTextView;
    private ListView itemListView;
    private SelectOneAdapter mAdapter;
    private List<SelectItem> items;
    private City city;
    /**
     * Index into city.getAreas() of the area shown in areaTextView; it is 0 when the intent
     * carries no "currentArea" extra.
     */
    private int currentArea;


    private void initView() {
        titleBar.setHeader("", getString(R.string.area), "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        currentAreaTextView = (TextView) findViewById(R.id.current_city_tv);
        currentAreaTextView.setText(R.string.facing_area);
        otherAreaTextView = (TextView) findViewById(R.id.other_city_tv);
        otherAreaTextView.setText(R.string.other_area);

        areaTextView = (TextView) findViewById(R.id.city_tv);
        itemListView = (ListView) findViewById(R.id.city_lv);
        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.changeStatus(position);
                // Only positions inside items produce a result; a tap on any other row only
                // updates the adapter's selection state.
                if (position < items.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("countyName", items.get(position).getItemName());
                    // The caller reads result code 116 and the "countyName" extra.
                    setResult(116, intent);
                    finishWithAnimation();
                }
            }
        });
        initData();
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                // The right title action goes back without setting a result, so the caller gets no
                // county.
                hideInputMethod();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void initData() {
        if (city != null && items != null) {
            // The new items are appended to the existing list, so a second call to initData would
            // add the same areas again. It is called once, from initView, on the empty list
            // created in onCreate.
            items.addAll(items.size(), SelectItemUtils.areaToSelectItemsExcluding(city.getAreas(), currentArea));
            mAdapter.changeItems(items);
            Logger.debug(TAG, "initPatientDetailData items.size=" + items.size());
        }
        // Example: with three areas, currentArea 0 shows the first area's name, while -1, 3 or a
        // missing city shows "全部".
        if (currentArea >= 0 && city != null && city.getAreas() != null && currentArea < city.getAreas().size()) {
            areaTextView.setText(city.getAreas().get(currentArea).getName());
        } else {
            areaTextView.setText("全部");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_city_activity, R.color.exl_group_bg);
        // City is read as a Serializable extra and may be null, which initData tolerates.
        city = (City) getIntent().getSerializableExtra("areas");
        currentArea = getIntent().getIntExtra("currentArea", 0);
        Logger.debug(TAG, "onCreate city=" + city + ", currentArea=" + currentArea);
        // The list must exist before initView because initData appends into it and skips filling
        // the adapter when items is null.
        items = new ArrayList<>();
        initView();
    }
}
