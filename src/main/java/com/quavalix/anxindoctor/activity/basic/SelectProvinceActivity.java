/*
 * Lets the user pick an area name from one city's list and returns that name to the caller. On
 * creation it copies getA1, getA2 and getA3 of the current user's hospital into provinceName,
 * cityName and areaName, builds the list, then requests the province tree from the server. When a
 * non-empty list arrives, showLoadingDialog finds the saved province or falls back to the first
 * one. selectCity then finds the saved city inside it, or its first city, and stores it in
 * currentCity. initConfigDao turns that city's areas into list rows, and tapping a row finishes
 * with RESULT_OK and the row's name under the "name" extra.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectItemAdapter;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.net.UrlRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity {
    private String provinceName;
    private String cityName;
    private String areaName;
    private int selectType;
    private EmptyView loadingView;
    private XListView listView;
    private SelectItemAdapter adapter;
    /**
     * Set only by the network callback; currentCity stays null until a province and a city have
     * been resolved, which keeps initConfigDao from filling the list.
     */
    private List<Province> provinces;
    private City currentCity;
    private final int TYPE_PROVINCE = 1;
    private final int TYPE_CITY = 2;
    private final int TYPE_AREA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_province_activity, R.color.white);
        loadHospitalSelection();
        initViews();
        // The request is sent only after initViews, because its callback uses adapter and
        // loadingView; it also relies on the names read by loadHospitalSelection.
        isNotHomePage();
        showDefaultLoading();
    }

    private void loadHospitalSelection() {
        // Falls back to TYPE_PROVINCE when the caller passes no "type" extra.
        selectType = getIntent().getIntExtra("type", TYPE_PROVINCE);
        Hospital hospital = new DoctorDaoHelper().getMe().getHospital();
        // When the user has no hospital the three names stay null, so showLoadingDialog returns at
        // once and the list stays empty.
        if (hospital != null) {
            provinceName = hospital.getA1();
            cityName = hospital.getA2();
            areaName = hospital.getA3();
        }
    }

    private void initViews() {
        titleBar.init("", "选择城区", "", R.drawable.back_icon, 0, 0);
        loadingView = new EmptyView(this);
        listView = (XListView) findView(R.id.list_lv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new SelectItemAdapter(activityHost);
        listView.setAdapter(adapter);
        loadingView.bindListView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentu, final View view, final int position, final long id) {
                // Subtracts one from the list position, so the second row (position 1) maps to
                // item 0; a null item leaves the screen open.
                SelectItem item = adapter.getSelectItem(position - 1);
                if (item != null) {
                    Intent data = new Intent();
                    data.putExtra("name", item.getItemName());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Rows accumulate: initConfigDao appends rather than replaces, so each call adds the city's
     * areas again after the rows already there.
     */
    private List<SelectItem> selectItems = new ArrayList<>();

    public void initConfigDao() {
        if (currentCity == null || selectItems == null) {
            return;
        }
        // Inserting at index selectItems.size() is the same as appending to the end.
        selectItems.addAll(selectItems.size(), AreaUtil.toSelectItems(currentCity.getAreas(), 0));
        adapter.setItems(selectItems);
        LogUtils.info(simpleName, "initData items.size=" + selectItems.size());
    }

    public void isNotHomePage() {
        UrlRequest request = new UrlRequest(this, "https://mobile.clinic-app.example/home/api/area");
        request.send(new ApiRequest.ResultCallback<List<Province>>() {
            @Override
            public void onResult(Throwable ex, List<Province> bean) {
                // An error or an empty list leaves provinces null and the empty view unchanged;
                // dismissLoading below runs in every case.
                if (bean != null && bean.size() > 0) {
                    provinces = bean;
                    showLoadingDialog(provinceName);
                    initConfigDao();
                    loadingView.setEmptyVisible(false);
                }
                dismissLoading();
            }
        });
    }

    public void showLoadingDialog(String provinceName) {
        // With no saved province name or no provinces there is nothing to match, so currentCity is
        // never set and the list stays empty.
        if (TextUtils.isEmpty(provinceName) || provinces == null || provinces.size() <= 0) {
            return;
        }
        boolean hasProvince = false;
        Province currentProvince = null;
        for (int i = 0; i < provinces.size(); i++) {
            if (provinceName.equals(provinces.get(i).getName())) {
                hasProvince = true;
                currentProvince = provinces.get(i);
                break;
            }
        }
        // fall back to the first province when the saved one is not in the list
        if (!hasProvince) {
            this.provinceName = provinces.get(0).getName();
            currentProvince = provinces.get(0);
        }
        // Example: saved province "B" and city "Y" with provinces [A, B] gives currentProvince B,
        // and selectCity then looks for "Y" among B's cities.
        selectCity(cityName, currentProvince);
    }

    public void selectCity(String cityName, Province province) {
        // When cityName is empty or the province has no cities, currentCity keeps its old value,
        // null on first load, so initConfigDao adds nothing.
        if (!TextUtils.isEmpty(cityName) && province != null && province.getCities() != null && province.getCities().size() > 0) {
            boolean hasCity = false;
            for (int i = 0; i < province.getCities().size(); i++) {
                if (cityName.equals(province.getCities().get(i).getName())) {
                    hasCity = true;
                    currentCity = province.getCities().get(i);
                    break;
                }
            }
            // fall back to the first city of the province
            if (!hasCity) {
                this.cityName = province.getCities().get(0).getName();
                currentCity = province.getCities().get(0);
            }
        }
        // Logs the field, which the fallback may have replaced, next to the name that was passed
        // in.
        LogUtils.info(simpleName, "getCurrentCity a2=" + this.cityName + ", cityName=" + cityName);

    }

}
