/*
 * Screen for picking a hospital, filtered by three region levels. On creation it loads the
 * province tree asynchronously and resolves a default province and city by name. It then requests
 * the hospital list for the current provinceName, areaName and countyName, and the stored
 * hospitalId preference marks the previously chosen row. Tapping a region bar opens a picker
 * through commonService; its result comes back in onActivityResult under code 112, 114 or 116,
 * updates the matching level, resets any lower levels and reloads the list. Choosing a hospital
 * saves its id, returns it with result code 102 and closes the screen.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectOneAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
@Route(path = "/common/view/selectHospital")
public class SelectHospitalActivity extends BaseActivity {
    private SelectOneAdapter mAdapter;

    private ListView itemListView;

    /**
     * Province and city objects that the positions refer to. currentCity is what getCurrentArea
     * searches and what the area-level picker receives.
     */
    private Province currentProvince;
    private City currentCity;
    private TextView cityTextView;
    private TextView areaTextView;
    private TextView countyTextView;
    /**
     * Id of the hospital chosen last time, read from preferences in initIntentData and used to
     * mark the matching row on every successful list reload.
     */
    private String selectItem;
    /**
     * Filter names sent to the hospital query. provinceName holds the chosen province, areaName
     * the chosen city and countyName the chosen area, matching what cityTextView, areaTextView and
     * countyTextView show. A cleared level is stored as an empty string.
     */
    private String provinceName;
    private String areaName;
    private String countyName;
    private ArrayList<Province> mProvinces;
    /**
     * Indexes of the chosen province, city and area within their lists, passed to the pickers as
     * the preselected entry; -1 means nothing is chosen at that level.
     */
    private int provincePosition = -1;
    private int cityPosition = -1;
    private int areaPosition = -1;

    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    CommonService commonService;

    private LinearLayout cityLinearLayout;
    private LinearLayout areaLinearLayout;
    private LinearLayout countyLinearLayout;

    /**
     * Rows of the last successful hospital load. The click handler indexes into this list, so it
     * has to stay in step with what mAdapter shows.
     */
    private List<SelectItem> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_hospital_activity, R.color.white);
        initIntentData();
        initView();
        // A null argument takes initArea's default path. That path looks for a province and a city
        // named after the all string and otherwise uses the first of each.
        initArea(null);
    }

    private void initIntentData() {
        // Services are injected here, before initArea uses commonCmdService and the region bars
        // use commonService.
        RouterManager.getInstance().inject(this);
        selectItem = PreferenceUtils.getString("hospitalId", "");

    }

    private void initView() {
        titleBar.setTitleInfo("", getString(R.string.hospital), "", R.drawable.back_icon, 0, 0);
        cityLinearLayout = (LinearLayout) findViewById(R.id.city_ll);
        areaLinearLayout = (LinearLayout) findViewById(R.id.area_ll);
        countyLinearLayout = (LinearLayout) findViewById(R.id.county_ll);
        cityTextView = (TextView) findViewById(R.id.city_tv);
        areaTextView = (TextView) findViewById(R.id.area_tv);
        countyTextView = (TextView) findViewById(R.id.county_tv);

        itemListView = (ListView) findViewById(R.id.hospital_lv);
        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener((parent, view, position, id) -> onHospitalItemClick(parent, view, position, id));
        initListener();
    }


    /****************************************业务逻辑处理方法***************************************/

    public void getCurrentArea(String paramString) {
        // Finds the area of currentCity whose name equals paramString and records its index in
        // areaPosition. With no match it falls back to index 0 and overwrites countyName with that
        // area's name. A null name, no current city or no areas change nothing, and unlike the
        // other lookups this one never changes currentCity.
        if ((paramString == null) || (this.currentCity == null))
            return;
        if (this.currentCity.getAreas() != null && this.currentCity.getAreas().size() > 0) {
            boolean defaultSelect = true;
            for (int i = 0; i < this.currentCity.getAreas().size(); i++) {
                if (paramString.equals(this.currentCity.getAreas().get(i).getName())) {
                    this.areaPosition = i;
                    defaultSelect = false;
                    break;
                }
            }
            if (defaultSelect) {
                this.countyName = this.currentCity.getAreas().get(0).getName();
                this.areaPosition = 0;
            }
        }
    }

    /**
     * Matches paramString against currentProvince's cities and sets cityPosition and currentCity.
     * With no match it falls back to the first city and writes that city's name into areaName. For
     * example, the all string on a province with cities A and B gives areaName A, currentCity A
     * and cityPosition 0.
     */
    public void getCurrentCity(String paramString) {
        if ((paramString == null) || (this.currentProvince == null))
            return;
        if (this.currentProvince.getCities() != null && this.currentProvince.getCities().size() > 0) {
            boolean defaultSelect = true;
            for (int i = 0; i < this.currentProvince.getCities().size(); i++) {
                if (paramString.equals(this.currentProvince.getCities().get(i).getName())) {
                    this.cityPosition = i;
                    this.currentCity = this.currentProvince.getCities().get(i);
                    defaultSelect = false;
                    break;
                }
            }
            if (defaultSelect) {
                this.areaName = this.currentProvince.getCities().get(0).getName();
                this.currentCity = this.currentProvince.getCities().get(0);
                this.cityPosition = 0;
            }
        }
    }

    /**
     * Matches paramString against mProvinces and sets provincePosition and currentProvince. With
     * no match the first province is chosen and its name replaces provinceName. A null name, a
     * null list or an empty list change nothing.
     */
    public void getCurrentProvince(String paramString) {
        if ((paramString == null) || (this.mProvinces == null))
            return;
        if (this.mProvinces.size() > 0) {
            boolean defaultSelect = true;
            for (int i = 0; i < this.mProvinces.size(); i++) {
                if (paramString.equals(this.mProvinces.get(i).getName())) {
                    this.provincePosition = i;
                    this.currentProvince = this.mProvinces.get(i);
                    defaultSelect=false;
                    break;
                }
            }
            if (defaultSelect) {
                this.provinceName = this.mProvinces.get(0).getName();
                this.currentProvince = this.mProvinces.get(0);
                this.provincePosition = 0;
            }
        }
    }

    /**
     * Loads the province tree, passing true as the first argument, and sets up all three levels
     * when it arrives. The callback's throwable is not checked: only a non-empty list triggers the
     * setup and the hospital load, and otherwise the screen stays as it was.
     */
    public void initArea(String paramString) {
        commonCmdService.getArea(true, (throwable, objectValue) -> {
            if ((objectValue != null) && (objectValue.size() > 0)) {
                this.mProvinces = (ArrayList<Province>) objectValue;
                Logger.debug(TAG, "size of Province =" + objectValue.size());
                // With no province name, the all string is looked up at both province and city
                // level. If no entry carries that name, the first province and its first city are
                // used, and the bars show their names.
                if (TextUtils.isEmpty(paramString)) {
                    this.provinceName = getString(R.string.all);
                    getCurrentProvince(this.provinceName);
                    cityTextView.setText(currentProvince.getName());
                    this.areaName = getString(R.string.all);
                    getCurrentCity(this.areaName);
                    // areaName is shown after getCurrentCity, so a fallback city name is what
                    // appears on screen.
                    this.areaTextView.setText(this.areaName);
                    this.countyName = "";
                    this.countyTextView.setText(getString(R.string.all));
                    Logger.debug(TAG, "initArea a1=" + this.provinceName + ", a2=" + this.areaName);
                    initHospital();

                } else {
                    // A given province name is resolved, then the city level is cleared and
                    // resolved against the all string. areaName is emptied first, so it stays
                    // empty unless the lookup falls back to the first city.
                    this.provinceName = paramString;
                    getCurrentProvince(this.provinceName);
                    this.cityTextView.setText(this.provinceName);
                    Logger.debug(TAG, "initArea getCurrentProvince a1=" + this.provinceName);
                    this.areaName = "";
                    this.cityPosition = -1;
                    getCurrentCity(getString(R.string.all));
                    this.areaTextView.setText(this.areaName);
                    Logger.debug(TAG, "initArea getCurrentCity a2=" + this.areaName);
                    this.countyName = "";
                    this.areaPosition = -1;
                    this.countyTextView.setText(getString(R.string.all));
                    initHospital();
                }
            }
        });
    }


    /**
     * Locks the region bars and the list while the query runs, so the filters cannot change
     * mid-request. The callback unlocks them whether or not the request failed.
     */
    public void initHospital() {
        cityLinearLayout.setEnabled(false);
        areaLinearLayout.setEnabled(false);
        countyLinearLayout.setEnabled(false);
        itemListView.setEnabled(false);
        commonCmdService.getHospitalListCmd(this.provinceName, this.areaName, this.countyName, (throwableValue, tempValue) -> {
            cityLinearLayout.setEnabled(true);
            areaLinearLayout.setEnabled(true);
            countyLinearLayout.setEnabled(true);
            itemListView.setEnabled(true);
            // On failure the previous rows stay in place. A null list on success counts as no
            // hospitals and empties the list.
            if (throwableValue == null) {
                if (tempValue == null) {
                    tempValue = new ArrayList<>();
                }
                items = SelectItemUtils.hospitalToSelectItems(tempValue);
                // Marks the row whose id equals the remembered hospital id, so the earlier choice
                // shows as selected.
                SelectItemUtils.selectById(items, selectItem);
                mAdapter.changeItems(items);
            }
        });
    }

    /**
     * A single listener serves all three bars and dispatches on the clicked view's id.
     */
    public void initListener() {
        RegionClickListener listener = new RegionClickListener();
        cityLinearLayout.setOnClickListener(listener);
        areaLinearLayout.setOnClickListener(listener);
        countyLinearLayout.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Province picked under the key cityName. The city is preselected only when the province
        // has exactly one; otherwise the city level is cleared. The area level is always reset
        // before the reload.
        if (resultCode == 112 && data != null) {
            this.provinceName = data.getStringExtra("cityName");
            getCurrentProvince(this.provinceName);
            this.cityTextView.setText(this.provinceName);
            List<City> cities = this.currentProvince.getCities();
            // For example, a province with a single city C gets areaName C and cityPosition 0.
            // With two or more cities areaName is empty and the bar shows the all string.
            if (cities != null && cities.size() == 1) {
                this.cityPosition = 0;
                this.areaName = cities.get(0).getName();
                this.areaTextView.setText(cities.get(0).getName());
            } else {
                this.areaName = "";
                cityPosition = -1;
                this.areaTextView.setText(getString(R.string.all));
            }
            // For the single preselected city, this lookup sets currentCity so the area-level
            // picker gets that city's areas.
            if (!TextUtils.isEmpty(this.areaName)) {
                getCurrentCity(this.areaName);
                if (this.currentCity != null
                        && !TextUtils.isEmpty(this.currentCity.getName())) {
                    this.areaTextView.setText(this.currentCity.getName());
                }
            }
            this.countyName = "";
            this.areaPosition = -1;
            this.countyTextView.setText(getString(R.string.all));
            initHospital();
        }
        // City picked under the key areaName. Any value other than the all string is resolved to
        // set currentCity and cityPosition, and the area level is reset.
        if (resultCode == 114 && data != null) {
            String paramString = data.getStringExtra("areaName").trim();
            // The R.string.all entry clears both the city and the area filters.
            if (!TextUtils.isEmpty(paramString) && paramString.equals(getString(R.string.all))) {
                this.cityPosition = -1;
                this.areaPosition = -1;
                this.areaName = "";
                this.countyName = "";
                this.areaTextView.setText(getString(R.string.all));
                this.countyTextView.setText(getString(R.string.all));
            } else {
                // areaName is shown after getCurrentCity, so a name that is not found is replaced
                // by the first city's name both on screen and in the query.
                this.areaName = data.getStringExtra("areaName");
                getCurrentCity(this.areaName);
                this.areaTextView.setText(this.areaName);
                this.areaPosition = -1;
                this.countyName = "";
                this.countyTextView.setText(getString(R.string.all));
            }
            initHospital();
        }
        // Area picked. The all string clears only the area level. Any other name is matched within
        // currentCity, and the province and city levels are left untouched.
        if (resultCode == 116 && data != null) {
            String paramString = data.getStringExtra("countyName").trim();
            if (!TextUtils.isEmpty(paramString)
                    && paramString.equals(getString(R.string.all))) {
                this.areaPosition = -1;
                this.countyName = "";
                this.countyTextView.setText(getString(R.string.all));
            } else {
                this.countyName = data.getStringExtra("countyName");
                getCurrentArea(this.countyName);
                this.countyTextView.setText(this.countyName);
            }
            initHospital();
        }
    }

    public void selectArea() {
        // Opens the city-level picker for currentProvince, with cityPosition as the preselected
        // index.
        commonService.startSelectArea(this, currentProvince, cityPosition);
    }

    public void selectCity() {
        // Opens the province picker over mProvinces, which stays null until initArea's load
        // succeeds.
        commonService.startSelectCity(this, this.mProvinces, provincePosition);
    }

    public void selectCounty() {
        // Opens the area-level picker for currentCity, passing areaName, which holds the city's
        // name, and areaPosition.
        commonService.startSelectCounty(this, this.areaName, this.currentCity, this.areaPosition);
    }

    /**
     * Updates the adapter's selection first. If position falls inside items, it stores the
     * hospital id in preferences so the next visit preselects it, then returns the id and name
     * with result code 102.
     */
    private void onHospitalItemClick(AdapterView parent, View view, int position, long id) {
        mAdapter.changeStatus(position);
        if (items != null && position < items.size()) {
            Intent intent = new Intent();
            intent.putExtra("hospitalId", items.get(position).getId());
            PreferenceUtils.putString(AnXinDoctorApp.getInstance(), "hospitalId", items.get(position).getId());
            intent.putExtra("hospitalName", items.get(position).getItemName());
            setResult(102, intent);
            finishWithAnimation();
        }
    }


    private class RegionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View paramView) {
            switch (paramView.getId()) {
                case R.id.city_ll:
                    selectCity();
                    break;
                case R.id.area_ll:
                    selectArea();
                    break;
                case R.id.county_ll:
                    selectCounty();
                    break;
            }
        }
    }
}
