/*
 * Lets the user pick a hospital, filtered by city and area, and returns the choice to the caller.
 * It first loads the province tree and gathers every province's cities into one list. It then
 * defaults to the first province, its first city and that city's first area, and queries hospitals
 * for them. A pop panel lists cities and areas: picking a city refreshes the areas, and picking an
 * area closes the panel and runs the query again. Picking a hospital finishes with RESULT_OK and
 * the hospital's id and name. provinceName, cityName and areaName hold the current filter shared
 * by these steps.
 */
package com.quavalix.anxindoctor.biz.login;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.ListAreaAdapter;
import com.quavalix.anxindoctor.adapter.ListCityAdapter;
import com.quavalix.anxindoctor.adapter.ListHospitalAdapter;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.SelectItem;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/login/view/claimSelectHospital")
public class ClaimSelectHospitalActivity extends DestroyActivity {
    private Animation bgEnter;
    private Animation bgExit;
    private ListCityAdapter cityAdapter;
    private ListAreaAdapter areaAdapter;
    private ListHospitalAdapter hospitalAdapter;
    @BindView(R.id.llayout_select_city)
    LinearLayout llayout_select_city;
    @BindView(R.id.relayout_pop)
    RelativeLayout relayout_pop;
    @BindView(R.id.list_city)
    XListView listCity;
    @BindView(R.id.list_area)
    XListView listArea;
    @BindView(R.id.list_hospital)
    XListView list_hospital;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.slide_button)
    RelativeLayout slide_button;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    private Animation popEnter;
    private Animation popExit;
    /**
     * Tracks whether the city and area panel is open. showPop and exitPop check it, so a second
     * call in the same state does nothing.
     */
    private boolean isShowing = false;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @Autowired
    CommonCmdService commonCmdService;
    private String provinceName;
    private String cityName;
    private String areaName;
    private City currentCity;
    /**
     * Holds the cities of all provinces, appended in province order, so one city list spans the
     * whole tree.
     */
    private List<Province> mProvinces = new ArrayList<>();
    private List<City> mCitys = new ArrayList<>();
    private List<Hospital> hospitals = new ArrayList<>();
    /**
     * A single shared entry, named "全部" in initView, that is placed at index 0 of every area list.
     */
    private SelectItem selectItemAll = new SelectItem();
    private List<SelectItem> areaItems = new ArrayList<>();
    private EmptyHintView emptyLayout;
    /**
     * Y position of the last touch-down on the slide button, used to detect an upward drag.
     */
    private float startY;

    private void exitPop() {
        if (!isShowing) {
            return;
        }
        // The exit animations start first. The panel and background are then hidden, and the
        // background is disabled so it stops taking clicks.
        relayout_pop.startAnimation(popExit);
        view_bg.startAnimation(bgExit);
        relayout_pop.setVisibility(View.GONE);
        view_bg.setVisibility(View.GONE);
        view_bg.setEnabled(false);
        iv_arrow.setBackgroundResource(R.drawable.arrow_down_select_city);
        isShowing = false;
    }

    private void getAreaData() {
        // The result arrives in onProvincesLoaded, which drives the rest of the setup.
        commonCmdService.getArea(false, (err, provinces) -> onProvincesLoaded(err, provinces));
    }

    /**
     * "全部" means no area filter, so it is sent as an empty string. A null areaName is sent the same way.
     */
    private void getHospital() {
        if (areaName == null || areaName.equals("全部")) {
            areaName = "";
        }
        // The areaName field itself is rewritten here, so after "全部" is picked it stays empty
        // until another area is chosen.
        commonCmdService.getHospitalListCmd(provinceName, cityName, areaName, (err, hospitals) -> onHospitalsLoaded(err, hospitals));
    }

    /**
     * Order matters: getCurrentProvince sets the province, city and area names, initItem fills the
     * lists, and only then is the hospital query sent. A null or empty list only closes the progress bar.
     */
    private void onProvincesLoaded(Throwable err, List<Province> provinces) {
        if (provinces != null && provinces.size() > 0) {
            mProvinces = provinces;
            getCurrentProvince();
            initItem();
            getHospital();
        } else {
            closeProgressBar();
        }
    }

    /**
     * choose area animation
     */
    private void initAnimation() {
        popEnter = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
        popExit = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
        bgEnter = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        bgExit = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    }

    private void initView() {
        // Pull-to-load and pull-to-refresh are turned off on all three lists; each list is filled
        // by explicit loads, not by paging.
        listArea.setPullLoadEnable(false);
        listArea.setPullRefreshEnable(false);
        listCity.setPullLoadEnable(false);
        listCity.setPullRefreshEnable(false);
        list_hospital.setPullLoadEnable(false);
        list_hospital.setPullRefreshEnable(false);
        cityAdapter = new ListCityAdapter(this);
        listCity.setAdapter(cityAdapter);
        areaAdapter = new ListAreaAdapter(this);
        listArea.setAdapter(areaAdapter);
        hospitalAdapter = new ListHospitalAdapter(this);
        list_hospital.setAdapter(hospitalAdapter);
        selectItemAll.setItemName("全部");
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintText("暂无医院");
        // The hint view is tied to the hospital list and is shown or hidden by onHospitalsLoaded.
        emptyLayout.setExtraView(list_hospital);

    }

    private void onHospitalsLoaded(Throwable err, List<Hospital> hospitalList) {
        // The progress bar closes on every result. On an error, the previous list and hint are
        // left as they were.
        closeProgressBar();

        if (err == null) {
            // A null list is treated as empty, so the "暂无医院" hint is shown.
            if (hospitalList == null) {
                hospitalList = new ArrayList<>();
            }
            hospitals.clear();
            hospitals.addAll(hospitalList);
            updateHospitalInfo();
            if (hospitals.size() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
        }
    }

    private void setCurrentProvince(City currentCity) {
        // Sets cityName, then looks for the province whose code equals the city's pid. The loop
        // has no break, so with duplicate codes the last match wins. With no match, provinceName
        // keeps its old value.
        if (currentCity != null && mProvinces.size() > 0) {
            cityName = currentCity.getName();
            for (Province province : mProvinces) {
                if (province.getCode().equals(currentCity.getPid())) {
                    provinceName = province.getName();
                }
            }
        }
    }

    private void setlistener() {
        llayout_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing) {
                    exitPop();
                } else {
                    showPop();
                }
            }
        });
        slide_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down stores the start Y, and any move above that point closes the panel.
                // Returning true consumes every event, so this button handles the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // For example, a touch-down at 120 followed by a move to 110 gives -10 and
                    // closes the panel, while a move to 130 gives +10 and does nothing.
                    if ((event.getY() - startY) < 0) {
                        exitPop();
                    }
                }
                return true;
            }
        });
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPop();
            }
        });

        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listCity.setItemChecked(listCity.getCheckedItemPosition(), true);
                // List positions run one ahead of mCitys, matching the i + 1 used in initItem, so
                // position 3 maps to mCitys.get(2). Only the area list and the province name
                // change here; the title and the hospitals update once an area is picked.
                updateArea(mCitys.get(position - 1));
                setCurrentProvince(mCitys.get(position - 1));
            }
        });

        listArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                exitPop();
                // Position 1 is the "全部" entry at areaItems index 0. The title shows that name,
                // and getHospital then sends it as an empty filter.
                areaName = areaItems.get(position - 1).getItemName();
                tv_city.setText(cityName + "-" + areaName);
                getHospital();
            }
        });

        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Uses the same one-row offset as the other lists. The caller reads hospitalId and
                // hospitalName from the result Intent.
                intent.putExtra("hospitalId", hospitals.get(position - 1).get_id());
                intent.putExtra("hospitalName", hospitals.get(position - 1).getName());
                setResult(RESULT_OK, intent);
                finishWithAnimation();
            }
        });
    }

    private void showPop() {
        if (isShowing) {
            return;
        }
        relayout_pop.startAnimation(popEnter);
        view_bg.startAnimation(bgEnter);
        relayout_pop.setVisibility(View.VISIBLE);
        view_bg.setVisibility(View.VISIBLE);
        view_bg.setEnabled(true);
        iv_arrow.setBackgroundResource(R.drawable.arrow_up_select_city);
        isShowing = true;
    }

    private void updateArea(City city) {
        if (city != null) {
            // The list is rebuilt from scratch each time, with the shared "全部" item first and then
            // the city's areas, so a city with three areas gives four rows.
            areaItems.clear();
            areaItems.add(0, selectItemAll);
            areaItems.addAll(SelectItemUtils.areaToSelectItems(city.getAreas()));
            areaAdapter.updateData(areaItems);
        }
    }

    private void updateHospitalInfo() {
        // Converts the current hospitals into list rows on each load.
        List<SelectItem> hospitalItems = SelectItemUtils.hospitalToSelectItems(hospitals);
        hospitalAdapter.updateData(hospitalItems);
    }

    /**
     * 获取当前城市的下的区域
     */
    public void getCurrentArea(City city) {
        if (city != null) {
            // Picks the first real area, not "全部", as the default. A city with no areas leaves
            // areaName unchanged.
            if (city.getAreas() != null && city.getAreas().size() > 0) {
                areaName = city.getAreas().get(0).getName();
            }
        }
    }

    /**
     * 获取当前省份下的城市
     */
    public void getCurrentCity(Province province) {
        if (province != null) {
            // Defaults to the province's first city and then to that city's first area. A province
            // with no cities leaves cityName, currentCity and areaName unchanged.
            if (province.getCities() != null && province.getCities().size() > 0) {
                cityName = province.getCities().get(0).getName();
                currentCity = province.getCities().get(0);
                getCurrentArea(currentCity);
            }
        }
    }

    /**
     * 获取当前省份和城市
     */
    public void getCurrentProvince() {
        if (mProvinces.size() > 0) {
            for (int i = 0; i < mProvinces.size(); i++) {
                // Each province's cities are appended at the end in order. With provinces of 3 and
                // 2 cities, the second province's cities sit at indexes 3 and 4.
                mCitys.addAll(mCitys.size(), mProvinces.get(i).getCities());
            }
            // The default province is always the first one loaded.
            provinceName = mProvinces.get(0).getName();
            getCurrentCity(mProvinces.get(0));
        }
    }

    /**
     * 初始化 city,area
     */
    public void initItem() {
        // The lists are filled only once a default city exists; the title below is set in either
        // case from the current names.
        if (currentCity != null) {
            if (mCitys != null) {
                cityAdapter.updateData(SelectItemUtils.cityToSelectItemsIndexed(mCitys, 0));
                updateArea(currentCity);
                for (int i = 0; i < mCitys.size(); i++) {
                    // Marks the row whose name matches the default city, shifted by one for the
                    // list offset. There is no break, so with duplicate names the last match is
                    // the one scrolled to.
                    if (currentCity.getName().equals(mCitys.get(i).getName())) {
                        listCity.setItemChecked(i + 1, true);
                        listCity.setSelection(i + 1);
                    }
                }
            }
        }
        tv_city.setText(cityName + "-" + areaName);
    }


    /**
     * ButterKnife.bind must follow customSetContentView and come before initView, which uses the
     * bound lists. The data load comes last, and onHospitalsLoaded or onProvincesLoaded closes the
     * progress bar started here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_claim_select_hospital);
        titleBar.setTitleInfo("", "选择医院", "", R.drawable.back_icon, 0, 0);
        ButterKnife.bind(this);
        initView();
        setlistener();
        initAnimation();
        startProgressBar();
        getAreaData();
    }
}
