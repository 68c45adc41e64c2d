/*
 * Lists the areas of one city so the user can pick one and return its name. Start-up reads the
 * doctor's hospital a1, a2 and a3 names from the local store, shows a progress bar and loads the
 * province tree asynchronously. When the tree arrives, getCurrentProvince matches the province
 * name and getCurrentCity matches the city name inside it, falling back to the first entry at each
 * level. initItem then turns that city's areas into rows. Tapping a row returns its item name with
 * RESULT_OK and finishes the screen.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectCountyAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/view/selectProvince")
public class SelectProvinceActivity extends BaseActivity {
    private XListView list_lv;
    private SelectCountyAdapter adapter;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    MeModule meModule;
    /**
     * City whose areas fill the list. Only getCurrentCity sets it, and it stays null when no city
     * resolves, in which case initItem adds nothing.
     */
    private City currentCity;
    private final int TYPE_A1 = 1;
    private final int TYPE_A2 = 2;
    private final int TYPE_A3 = 3;
    /**
     * Names taken from the doctor's hospital. They stay null when the doctor has no hospital;
     * getCurrentProvince then returns at once and the list stays empty.
     */
    private String provinceName;
    private String cityName;
    private String countyName;

    /**
     * Rows shown by the adapter. initItem appends to this list rather than replacing it.
     */
    private List<SelectItem> items = new ArrayList();
    private EmptyHintView emptyLayout;

    private int type;
    private List<Province> mProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_province_activity, R.color.white);
        initData();
        initView();
        initArea();
        startProgressBar();
    }

    /**
     * Runs as the getArea callback. The throwable is not inspected, so an error or an empty result
     * only closes the progress bar, which happens on every call.
     */
    private void onProvincesLoaded(Throwable throwable, List objectValue) {
        if ((objectValue != null) && (objectValue.size() > 0)) {
            this.mProvinces = objectValue;
            getCurrentProvince(provinceName);
            initItem();
            emptyLayout.showHintState(false);
        }
        closeProgressBar();
    }

    private void initData() {
        //初始化 geo三级， 获取用户上一次信息
        type = getIntent().getIntExtra("type", 1);
        // A doctor without a hospital leaves provinceName, cityName and countyName null.
        Hospital hospital = meModule.getMeDaoService().findDoctor().getHospital();
        if (hospital != null) {
            provinceName = hospital.getA1();
            cityName = hospital.getA2();
            countyName = hospital.getA3();
        }
    }

    private void initView() {
        titleBar.setTitleInfo("", "选择城区", "", R.drawable.back_icon, 0, 0);
        emptyLayout = new EmptyHintView(this);
        list_lv = (XListView) this.findById(R.id.list_lv);
        list_lv.setPullLoadEnable(false);
        list_lv.setPullRefreshEnable(false);
        adapter = new SelectCountyAdapter(defaultCallback);
        list_lv.setAdapter(adapter);
        emptyLayout.setExtraView(list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the list position minus the header rows. A null item returns
                // nothing and keeps the screen open.
                SelectItem item = adapter.getItem(position - list_lv.getHeaderViewsCount());
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("name", item.getItemName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Matches paramString against the province's cities and sets currentCity. With no match the
     * first city is used and its name replaces cityName. An empty name, a null province or a
     * province without cities leaves currentCity as it was. Example: cityName X, missing from
     * cities [P, Q], gives currentCity P and cityName P.
     */
    public void getCurrentCity(String paramString, Province paramProvince) {
        if ((!TextUtils.isEmpty(paramString)) && (paramProvince != null)
                && (paramProvince.getCities() != null) && (paramProvince.getCities().size() > 0)) {
            boolean defaultSelect = true;
            for (int i = 0; i < paramProvince.getCities().size(); i++) {
                if (paramString.equals(paramProvince.getCities().get(i).getName())) {
                    this.currentCity = paramProvince.getCities().get(i);
                    defaultSelect = false;
                    break;
                }
            }
            if (defaultSelect) {
                this.cityName = paramProvince.getCities().get(0).getName();
                this.currentCity = paramProvince.getCities().get(0);
            }
        }
        Logger.debug(TAG, "getCurrentCity a2=" + this.cityName + ", cityName=" + paramString);
    }

    /**
     * Finds the province by name, or falls back to the first one and overwrites provinceName. It
     * then resolves cityName within that province. The province itself is not kept in a field.
     */
    public void getCurrentProvince(String paramString) {
        if ((TextUtils.isEmpty(paramString)) || (this.mProvinces == null))
            return;
        if (this.mProvinces.size() > 0) {
            Province province = null;
            boolean defaultSelect = true;
            for (int i = 0; i < this.mProvinces.size(); i++) {
                if (paramString.equals(this.mProvinces.get(i).getName())) {
                    province = this.mProvinces.get(i);
                    defaultSelect = false;
                    break;
                }
            }
            if (defaultSelect) {
                this.provinceName = this.mProvinces.get(0).getName();
                province = this.mProvinces.get(0);
            }
            getCurrentCity(this.cityName, province);
        }
    }

    public void initArea() {
        commonCmdService.getArea(true, (throwableValue, objectValue) -> onProvincesLoaded(throwableValue, objectValue));
    }

    /**
     * Appends the current city's areas, converted by SelectItemUtils, and hands the whole list to
     * the adapter. It does nothing until a city has been resolved.
     */
    public void initItem() {
        if (this.currentCity == null)
            return;
        if (this.items != null) {
            this.items.addAll(this.items.size(), SelectItemUtils.areaToSelectItemsExcluding(this.currentCity.getAreas(), 0));
            this.adapter.changeItems(this.items);
            Logger.debug(this.TAG, "initPatientDetailData items.size=" + this.items.size());
        }
    }
}
