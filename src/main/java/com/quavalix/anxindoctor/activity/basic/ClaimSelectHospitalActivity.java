package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.DestroyActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.AreaRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.HospitalListRequest;
import com.quavalix.anxindoctor.adapter.AreaAdapter;
import com.quavalix.anxindoctor.adapter.CityAdapter;
import com.quavalix.anxindoctor.adapter.HospitalAdapter;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */

public class ClaimSelectHospitalActivity extends DestroyActivity {

    @Bind(R.id.view_bg)
    View view_bg;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.list_hospital)
    XListView list_hospital;
    @Bind(R.id.list_city)
    XListView listCity;
    @Bind(R.id.list_area)
    XListView listArea;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.slide_button)
    RelativeLayout slide_button;
    @Bind(R.id.relayout_pop)
    RelativeLayout relayout_pop;

    @Bind(R.id.llayout_select_city)
    LinearLayout llayout_select_city;

    private Animation fadeIn;
    private Animation fadeOut;
    private Animation slideUpIn;
    private Animation slideOut;

    private float touchStartY;
    private boolean isPopupShowing;

    private HospitalAdapter hospitalAdapter;

    private CityAdapter cityAdapter;
    // 显示的城市信息
    private City selectedCity;
    // 所选省名字
    private String provinceName;
    // 选择的城市名字
    private String cityName;
    // 选择的区域名字
    private String areaName;

    private EmptyView emptyView;
    private AreaAdapter areaAdapter;
    private List<Province> provinces = new ArrayList<Province>();
    private List<City> cities = new ArrayList<City>();
    private List<Hospital> hospitals = new ArrayList<Hospital>();
    private SelectItem allItem = new SelectItem();
    private List<SelectItem> areaItems = new ArrayList<SelectItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout creates titleBar, so it must come before setup. ButterKnife.bind needs the
        // content view already set.
        initLayout(R.layout.activity_claim_select_hospital);
        // init Nav bar
        titleBar.setup("", "选择医院", "", R.drawable.back_icon, 0, 0);
        ButterKnife.bind(this);
        initListViews();
        initListeners();
        initAnimations();
        showDefaultLoading();
        loadProvinces();
    }

    // 初始化ListView
    private void initListViews() {
        listArea.setPullLoadEnable(false);
        listArea.setPullRefreshEnable(false);
        listCity.setPullLoadEnable(false);
        listCity.setPullRefreshEnable(false);
        list_hospital.setPullLoadEnable(false);
        list_hospital.setPullRefreshEnable(false);
        cityAdapter = new CityAdapter(this);
        listCity.setAdapter(cityAdapter);
        areaAdapter = new AreaAdapter(this);
        listArea.setAdapter(areaAdapter);
        hospitalAdapter = new HospitalAdapter(this);
        list_hospital.setAdapter(hospitalAdapter);
        allItem.setItemName("全部");
        emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无医院");
        emptyView.attach(list_hospital);
    }

    // 初始化点击事件监听器
    private void initListeners() {
        // 点击选择城市
        llayout_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopupShowing) {
                    hideCityPopup();
                } else {
                    showCityPopup();
                }
            }
        });
        // 滑动关闭城市框
        slide_button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which is needed to receive the later MOVE
                // events. Any upward drag, where d < 0, closes the popup.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float edtY = event.getY();
                    float d = edtY - touchStartY;
                    if (d < 0)
                        hideCityPopup();
                }
                return true;
            }
        });
        // 点击关闭城市框
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCityPopup();
            }
        });
        // 点击城市
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listCity.setItemChecked(listCity.getCheckedItemPosition(),
                        true);
                // position 0 is the XListView header row, so list positions are shifted by one
                // from cities.
                loadAreas(cities.get(position - 1));
                updateCityAndProvince(cities.get(position - 1));
            }
        });
        // 点击区县,加载对应医院
        listArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideCityPopup();
                // areaItems holds allItem at index 0, so the first real area sits at list position
                // 2.
                areaName = areaItems.get(position - 1).getItemName();
                tv_city.setText(cityName + "-" + areaName);
                loadHospitals();
            }
        });
        //点击医院,返回
        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller reads the pick from the "hospitalId" and "hospitalName" extras with
                // RESULT_OK.
                intent.putExtra("hospitalId", hospitals.get(position - 1).get_id());
                intent.putExtra("hospitalName", hospitals.get(position - 1).getName());
                setResult(RESULT_OK, intent);
                finishWithAnimation();
            }
        });
    }

    private void showCityPopup() {
        // Both show and hide check isPopupShowing, so repeated taps or drag events start each
        // animation only once.
        if (!isPopupShowing) {
            relayout_pop.startAnimation(slideUpIn);
            view_bg.startAnimation(fadeIn);
            relayout_pop.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.VISIBLE);
            // view_bg takes clicks only while the popup is open.
            view_bg.setEnabled(true);
            iv_arrow.setBackgroundResource(R.drawable.arrow_up_select_city);
            isPopupShowing = true;
        }
    }

    private void hideCityPopup() {
        if (isPopupShowing) {
            relayout_pop.startAnimation(slideOut);
            view_bg.startAnimation(fadeOut);
            relayout_pop.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);
            view_bg.setEnabled(false);
            iv_arrow.setBackgroundResource(R.drawable.arrow_down_select_city);
            isPopupShowing = false;
        }
    }

    // 加载动画
    private void initAnimations() {
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim
                .slide_up_to_bottom);
        slideOut = AnimationUtils.loadAnimation(this, R.anim
                .slide_bottom_to_up);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim
                .fade_out);
    }

    private void loadProvinces() {
        AreaRequest request = new AreaRequest(this, "https://mobile.doctorapp.example/home/receive/area");
        request.execute(new ApiRequest.ResultCallback<List<Province>>() {
            @Override
            public void onResult(Throwable throwable, List<Province> list) {
                // A null or empty area list leaves everything unchanged, with no cities, areas or
                // hospitals loaded.
                if (list != null && list.size() > 0) {
                    provinces = list;
                    initCities();
                    showSelectedCity();
                    loadHospitals();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    //加载医院
    private void loadHospitals() {
        // The "全部" entry is sent as an empty area name. This text must match allItem's name set in
        // initListViews.
        if (areaName == null || areaName.equals("全部")) {
            areaName = "";
        }
        HospitalListRequest request = new HospitalListRequest(this, provinceName, cityName, areaName);
        request.execute(new ApiRequest.ResultCallback<List<Hospital>>() {
            @Override
            public void onResult(Throwable throwable, List<Hospital> list) {
                dismissLoading();
                // On failure the previous hospital list and empty-view state are kept. Only the
                // loading dialog is dismissed.
                if (throwable == null) {
                    // A null result is treated as an empty list and shows the "暂无医院" view.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    hospitals.clear();
                    hospitals.addAll(list);
                    refreshHospitalList();
                    if (hospitals.size() > 0) {
                        emptyView.showEmpty(false);
                    } else {
                        emptyView.showEmpty(true);
                    }
                }
            }
        });
    }

    private void refreshHospitalList() {
        hospitalAdapter.setData(AreaUtil.hospitalsToItems(hospitals));
    }

    /**
     * 汇总所有省的城市,默认选择第一个省
     */
    public void initCities() {
        // Appends to cities without clearing it, so it must run once per loaded province list. A
        // second call would duplicate every city.
        if (provinces.size() > 0) {
            for (int i = 0; i < provinces.size(); i++) {
                cities.addAll(cities.size(), provinces.get(i).getCities());
            }
            // provinceName is set even when the first province has no cities. In that case
            // cityName and areaName keep their earlier values.
            provinceName = provinces.get(0).getName();
            selectProvince(provinces.get(0));
        }
    }

    /**
     * 选择省后,默认选择第一个城市
     *
     * @param province
     */
    public void selectProvince(Province province) {
        if (province != null && province.getCities() != null && province
                .getCities().size() > 0) {
            cityName = province.getCities().get(0).getName();
            selectedCity = province.getCities().get(0);
            selectCity(selectedCity);
        }
    }

    /**
     * 默认选择第一个区,如果有的话
     *
     * @param city
     */
    public void selectCity(City city) {
        // Only areaName changes here. A city with no areas leaves the previous area name in place.
        if (city != null && city.getAreas() != null && city.getAreas().size() > 0) {
            areaName = city.getAreas().get(0).getName();
        }
    }

    /**
     * 显示城市列表,显示当前城市下对应的区
     */
    public void showSelectedCity() {
        if (selectedCity != null && cities != null) {
            cityAdapter.setData(AreaUtil.citiesToItems(cities, 0));
            loadAreas(selectedCity);
            // 列表有头部,位置需加1
            for (int i = 0; i < cities.size(); i++) {
                if (selectedCity.getName().equals(cities.get(i).getName())) {
                    listCity.setItemChecked(i + 1, true);
                    listCity.setSelection(i + 1);
                }
            }
        }
        // Runs even when no city was selected, showing whatever cityName and areaName hold.
        tv_city.setText(cityName + "-" + areaName);
    }

    private void loadAreas(City city) {
        if (city != null) {
            areaItems.clear();
            // allItem is always the first row, ahead of the city's own areas.
            areaItems.add(0, allItem);
            areaItems.addAll(AreaUtil.areasToItems(city.getAreas()));
            areaAdapter.setData(areaItems);
        }
    }

    private void updateCityAndProvince(City city) {
        if (city != null && provinces.size() > 0) {
            cityName = city.getName();
            for (Province province : provinces) {
                // The province is found by its code matching the city's pid. With no match
                // provinceName keeps the old province, and with several the last one wins.
                if (province.getCode().equals(city.getPid())) {
                    provinceName = province.getName();
                }
            }
        }
    }
}
