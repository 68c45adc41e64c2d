/*
 * Lets the doctor narrow a hospital list by province, city and area, then returns the tapped
 * hospital to the caller. On create it fetches the province tree from the area endpoint, resolves
 * default selections through selectProvince and selectCity, and loads hospitals with
 * isNotHomePage. Tapping one of the three region rows opens a picker activity; onActivityResult
 * reads the returned name, resolves it against the cached tree, resets the finer levels and
 * reloads the list. The current names, positions and objects are shared fields that the pickers
 * read and the hospital request sends, so each level must be resolved before the next one is used.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.ApiRequest;
import com.quavalix.anxindoctor.api.request.BaseRequest.ResultCallback;
import com.quavalix.anxindoctor.api.request.HospitalListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SelectItemAdapter2;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区和出诊医院
 */
public class SelectHospitalActivity extends BaseActivity {

    /**
     * Adapter rows are built from hospitalItems, and a click indexes into this same list, so both
     * are replaced together after each hospital request.
     */
    private ListView hospitalListView;
    private SelectItemAdapter2 hospitalAdapter;
    private List<SelectItem> hospitalItems;

    /**
     * The three tappable rows open the province, city and area pickers; they are disabled while a
     * hospital request is running.
     */
    private LinearLayout cityLayout;
    private LinearLayout areaLayout;
    private LinearLayout countyLayout;
    /**
     * Labels under those rows show the current province, city and area names, or the all string
     * when a level is not chosen.
     */
    private TextView cityTextView;
    private TextView areaTextView;
    private TextView countyTextView;


    /**
     * Indexes of the selected province, city and area in the cached tree, sent to the pickers as
     * the row to highlight; -1 means no row is chosen at that level.
     */
    private int provincePosition = -1;
    private int cityPosition = -1;
    private int areaPosition = -1;


    /**
     * Province tree from the area endpoint, each province holding its cities and each city its
     * areas; null until that request returns a non-empty list.
     */
    private ArrayList<Province> provinces;

    /**
     * Extra keys for the highlighted positions sent to the area and county pickers.
     */
    public static final String CURRENT_CITY_KEY = "currentCity";
    public static final String CURRENT_AREA_KEY = "currentArea";


    /**
     * Request codes start the pickers; onActivityResult branches only on the result codes that
     * come back.
     */
    public static final int SELECT_CITY_REQUEST_CODE = 111;
    public static final int SELECT_CITY_RESULT_CODE = 112;

    public static final int SELECT_AREA_REQUEST_CODE = 113;
    public static final int SELECT_AREA_RESULT_CODE = 114;

    public static final int SELECT_COUNTY_REQUEST_CODE = 115;
    public static final int SELECT_COUNTY_RESULT_CODE = 116;


    /**
     * The three name keys are read from picker results; the other four carry data to the pickers.
     */
    public static final String CITY_NAME_KEY = "cityName";
    public static final String AREA_NAME_KEY = "areaName";
    public static final String COUNTY_NAME_KEY = "countyName";
    public static final String PROVINCES_KEY = "provinces";
    public static final String CITIES_KEY = "cities";
    public static final String AREAS_KEY = "areas";
    public static final String CURRENT_PROVINCE_KEY = "currentProvince";

    /**
     * Names passed to HospitalListRequest; a level that is cleared is set to an empty string.
     */
    private String currentProvinceName;
    private String currentCityName;
    private String currentAreaName;
    /**
     * Objects for the current province and city, handed to the pickers and searched by selectCity
     * and selectArea.
     */
    private Province currentProvince;
    private City currentCity;

    /**
     * Id of the hospital picked last time, read from preferences and applied to each freshly
     * loaded list.
     */
    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_hospital_activity, R.color.white);
        LogUtils.info(TAG, "onCreate Enter...");
        // The saved id is read before the first load so the request callback can use it.
        hospitalId = PreferenceUtil.getString(AnXinDoctorApp.getInstance(), "hospitalId", "");
        initViews();
        // Passing null takes the first-visit branch of the callback, which starts from the
        // province named by the all string.
        showLoadingDialog(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches test resultCode only, so whichever request code started a picker, its returned
        // code decides the branch.
        if (resultCode == SELECT_CITY_RESULT_CODE && data != null) {
            LogUtils.info(TAG, "onActivityResult SELECT_CITY_RESULT_CODE");
            currentProvinceName = data.getStringExtra(CITY_NAME_KEY);
            //联动效果
            selectProvince(currentProvinceName);
            cityTextView.setText(currentProvinceName);
            // currentProvince comes from selectProvince above, which falls back to the first
            // province when the returned name matches none.
            List<City> currentCities = currentProvince.getCities();
            // A province with exactly one city selects it at once: one city gives cityPosition 0
            // and its name on the label, while two or more leave the city blank with the all
            // label.
            if (currentCities != null && currentCities.size() == 1) {
                cityPosition = 0;
                currentCityName = currentCities.get(0).getName();
                areaTextView.setText(currentCities.get(0).getName());
            } else {
                currentCityName = "";
                cityPosition = -1;
                areaTextView.setText(getString(R.string.all));
            }
            // Only the single-city case runs this; selectCity sets currentCity so the area picker
            // can later list its areas.
            if (!TextUtils.isEmpty(currentCityName)) {
                selectCity(currentCityName);
                if (currentCity != null && !TextUtils.isEmpty(currentCity.getName())) {
                    areaTextView.setText(currentCity.getName());
                }
            }
            LogUtils.info(TAG, "onActivityResult CITY a2=" + currentCityName + ", cityPosition=" + cityPosition);
            // Changing province always clears the area level, since the old area belongs to
            // another city.
            currentAreaName = "";
            areaPosition = -1;
            countyTextView.setText(getString(R.string.all));
            isNotHomePage();
        }
        if (resultCode == SELECT_AREA_RESULT_CODE && data != null) {
            LogUtils.info(TAG, "onActivityResult SELECT_AREA_RESULT_CODE");
            // Matching the hospital string clears both city and area and shows that string on both
            // labels instead of a name.
            String trim = data.getStringExtra(AREA_NAME_KEY).trim();
            if (!TextUtils.isEmpty(trim) && trim.equals(getString(R.string.hospital))) {
                cityPosition = -1;
                areaPosition = -1;
                currentCityName = "";
                currentAreaName = "";
                areaTextView.setText(getString(R.string.hospital));
                countyTextView.setText(getString(R.string.hospital));
            } else {
                currentCityName = data.getStringExtra(AREA_NAME_KEY);
                // selectCity replaces currentCityName with the first city when the name is not
                // found, and the label then shows that replacement.
                selectCity(currentCityName);
                areaTextView.setText(currentCityName);
                areaPosition = -1;//本结果不需要记录
                // A new city clears the area chosen under the previous one.
                currentAreaName = "";
                countyTextView.setText(getString(R.string.all));
            }

            LogUtils.info(TAG, "onActivityResult AREA a2=" + currentCityName + ", cityPosition=" + cityPosition);
            isNotHomePage();
        }

        if (resultCode == SELECT_COUNTY_RESULT_CODE && data != null) {
            String trim = data.getStringExtra(COUNTY_NAME_KEY).trim();
            // The all string clears the area, so the next request sends an empty area name.
            if (!TextUtils.isEmpty(trim) && trim.equals(getString(R.string.all))) {
                areaPosition = -1;//不需要记录的,因为点击所有的时候，就没有position这一说
                currentAreaName = "";
                countyTextView.setText(getString(R.string.all));
            } else {
                currentAreaName = data.getStringExtra(COUNTY_NAME_KEY);
                // On a match selectArea only sets areaPosition; on a miss it replaces
                // currentAreaName with the first area of currentCity before the label is set.
                selectArea(currentAreaName);
                countyTextView.setText(currentAreaName);
            }
            // Each of the three result branches ends by reloading the hospital list with the
            // updated names.
            isNotHomePage();
        }

    }

    private void initViews() {
        titleBar.setup("", getString(R.string.hospital), "", R.drawable.back_icon, 0, 0);
        cityLayout = (LinearLayout) findViewById(R.id.city_ll);
        areaLayout = (LinearLayout) findViewById(R.id.area_ll);
        countyLayout = (LinearLayout) findViewById(R.id.county_ll);
        cityTextView = (TextView) findViewById(R.id.city_tv);
        areaTextView = (TextView) findViewById(R.id.area_tv);
        countyTextView = (TextView) findViewById(R.id.county_tv);
        hospitalListView = (ListView) findViewById(R.id.hospital_lv);
        hospitalAdapter = new SelectItemAdapter2(activityHost);
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hospitalAdapter.setSelectedPosition(position);
                // The bounds check covers a click before the first list is set or after a shorter
                // list replaced it.
                if (hospitalItems != null && position < hospitalItems.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("hospitalId", hospitalItems.get(position).getId());
                    // Saving the id lets the next visit mark this hospital; result code 102
                    // carries the id and name back to the caller.
                    PreferenceUtil.putString(AnXinDoctorApp.getInstance(), "hospitalId", hospitalItems.get(position).getId());
                    intent.putExtra("hospitalName", hospitalItems.get(position).getItemName());
                    setResult(102, intent);
                    finishWithAnimation();
                }
            }
        });
        // Region rows get their click listener only after the layouts have been looked up above.
        initConfigDao();
    }

    public void initConfigDao() {
        RegionClickListener regionClickListener = new RegionClickListener();
        cityLayout.setOnClickListener(regionClickListener);
        areaLayout.setOnClickListener(regionClickListener);
        countyLayout.setOnClickListener(regionClickListener);

    }

    /**
     * Fetches the province tree and sets the initial selections; the parameter, not the field of
     * the same name, picks the branch, and nothing happens when the list is null or empty.
     */
    public void showLoadingDialog(final String currentProvinceName) {
        new ApiRequest(this, "https://mobile.service.example/home/api/area").execute(new ResultCallback<List<Province>>() {
            @Override
            public void onResult(Throwable error, List<Province> list) {
                if (list != null && list.size() > 0) {
                    // Kept in the field so later lookups and the province picker reuse it without
                    // another request.
                    provinces = (ArrayList<Province>) list;
                    LogUtils.info(TAG, "size of Province =" + list.size());
                    if (TextUtils.isEmpty(currentProvinceName)) {//第一次进入页面获取全部的省的数据,为空返回列表第一行
                        // With no province named by the all string, selectProvince falls back to
                        // the first one: for provinces [P0, P1], currentProvince becomes P0 and
                        // the label shows P0's name.
                        SelectHospitalActivity.this.currentProvinceName = getString(R.string.all);
                        selectProvince(SelectHospitalActivity.this.currentProvinceName);
                        cityTextView.setText(currentProvince.getName());

                        // Same fallback for the city: without a city of that name, currentCityName
                        // becomes the first city of currentProvince and the label shows it.
                        currentCityName = getString(R.string.all);
                        selectCity(currentCityName);
                        areaTextView.setText(currentCityName);

                        currentAreaName = "";
                        countyTextView.setText(getString(R.string.all));
                        LogUtils.info(TAG, "initArea a1=" + SelectHospitalActivity.this.currentProvinceName + ", a2=" + currentCityName);
                        isNotHomePage();
                    } else {//不为空到对应的省
                        // Given a province name, the city level is searched with the all string;
                        // with no match selectCity picks the first city, so cityPosition ends at 0
                        // rather than -1.
                        SelectHospitalActivity.this.currentProvinceName = currentProvinceName;
                        selectProvince(SelectHospitalActivity.this.currentProvinceName);
                        cityTextView.setText(SelectHospitalActivity.this.currentProvinceName);
                        LogUtils.info(TAG, "initArea getCurrentProvince a1=" + SelectHospitalActivity.this.currentProvinceName);

                        currentCityName = "";
                        cityPosition = -1;
                        selectCity(getString(R.string.all));
                        areaTextView.setText(currentCityName);
                        LogUtils.info(TAG, "initArea getCurrentCity a2=" + currentCityName);

                        currentAreaName = "";
                        areaPosition = -1;
                        countyTextView.setText(getString(R.string.all));

                        isNotHomePage();
                    }
                }
            }
        });

    }

    public void isNotHomePage() {
        // All inputs stay disabled until the callback, so no picker or hospital tap can act on a
        // list that is about to change.
        cityLayout.setEnabled(false);
        areaLayout.setEnabled(false);
        countyLayout.setEnabled(false);
        hospitalListView.setEnabled(false);
        new HospitalListRequest(this, currentProvinceName, currentCityName, currentAreaName).execute(new ResultCallback<List<Hospital>>() {
            @Override
            public void onResult(Throwable error, List<Hospital> list) {
                // Re-enabled on both success and failure, so a failed request does not leave the
                // screen locked.
                cityLayout.setEnabled(true);
                areaLayout.setEnabled(true);
                countyLayout.setEnabled(true);
                hospitalListView.setEnabled(true);
                // On error the previous list stays on screen; a null list on success becomes
                // empty, which clears the rows.
                if (error == null) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    hospitalItems = AreaUtil.toHospitalItems(list);
                    // The id saved in onCreate is applied to each newly built list.
                    AreaUtil.markSelected(hospitalItems, hospitalId);
                    hospitalAdapter.setItems(hospitalItems);
                }
            }
        });

    }

    /**
     * Selects the province with the given name, falling back to the first one if none matches.
     *
     * @param provinceName
     */
    public void selectProvince(String provinceName) {
        // Returns without changes until the province tree has loaded.
        if (provinceName == null || provinces == null || provinces.size() <= 0) {
            return;
        }
        boolean isErr = true;
        // Linear search by exact name; if names repeat, the first equal one wins.
        for (int i = 0; i < provinces.size(); i++) {
            if (provinceName.equals(provinces.get(i).getName())) {
                provincePosition = i;
                currentProvince = provinces.get(i);
                isErr = false;
                break;
            }
        }

        //找不到时直接改成第一个值
        if (isErr) {
            // On a miss the name field itself is replaced, so later labels and requests use the
            // first province's name instead of the one asked for.
            currentProvinceName = provinces.get(0).getName();
            currentProvince = provinces.get(0);
            provincePosition = 0;
        }
    }

    /**
     * Selects the city of the current province with the given name, falling back to the first one if none matches.
     *
     * @param cityName
     */
    public void selectCity(String cityName) {
        // If currentProvince has no cities nothing changes, and currentCity keeps whatever city it
        // held before.
        if (cityName != null && currentProvince != null && currentProvince.getCities() != null && currentProvince.getCities().size() > 0) {
            boolean isErr = true;
            for (int i = 0; i < currentProvince.getCities().size(); i++) {
                if (cityName.equals((currentProvince.getCities().get(i).getName()))) {
                    cityPosition = i;
                    currentCity = currentProvince.getCities().get(i);
                    isErr = false;
                    break;
                }
            }

            //找不到时直接改成第一个值
            if (isErr) {
                // On a match currentCityName is left as the caller set it; only a miss overwrites
                // it with the first city's name.
                currentCityName = currentProvince.getCities().get(0).getName();
                currentCity = currentProvince.getCities().get(0);
                cityPosition = 0;
            }
        }
        LogUtils.info(TAG, "getCurrentCity a2=" + currentCityName + ", cityName=" + cityName + ", cityPosition=" + cityPosition);

    }

    /**
     * Selects the area of the current city with the given name, falling back to the first one if none matches.
     *
     * @param areaName
     */
    public void selectArea(String areaName) {
        // Searches the areas of currentCity, so selectCity must already have run for the right
        // city.
        if (areaName != null && currentCity != null && currentCity.getAreas() != null && currentCity.getAreas().size() > 0) {
            boolean isErr = true;
            for (int i = 0; i < currentCity.getAreas().size(); i++) {
                if (areaName.equals(currentCity.getAreas().get(i).getName())) {
                    // A match records only the index; onActivityResult sets currentAreaName before
                    // calling.
                    areaPosition = i;
                    isErr = false;
                    break;
                }
            }

            //找不到时直接改成第一个值
            if (isErr) {
                // A miss falls back to index 0 and rewrites currentAreaName with that area's name.
                currentAreaName = currentCity.getAreas().get(0).getName();
                areaPosition = 0;
            }
        }
        LogUtils.info(TAG, "getCurrentArea a3=" + currentAreaName + ", areaName=" + areaName + ", areaPosition=" + areaPosition);

    }

    /**
     * Sends the whole province tree plus the current index for highlighting; provincePosition
     * stays -1 if the tree never loaded.
     */
    public void openCitySelector() {
        Intent intent = new Intent(getApplicationContext(), SelectCityActivity.class);
        intent.putExtra(PROVINCES_KEY, provinces);
        intent.putExtra(CURRENT_PROVINCE_KEY, provincePosition);
        startActivityForResultWithAnim(intent, SELECT_CITY_REQUEST_CODE);
    }

    public void openAreaSelector() {
        Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
        // The current province object goes under CITIES_KEY so the picker can list its cities;
        // cityPosition -1 highlights none.
        intent.putExtra(CITIES_KEY, currentProvince);
        intent.putExtra(CURRENT_CITY_KEY, cityPosition);
        startActivityForResultWithAnim(intent, SELECT_AREA_REQUEST_CODE);
    }

    public void openCountySelector() {
        // An area can only be chosen under a city, so an empty city name shows a prompt instead of
        // opening the picker.
        if (TextUtils.isEmpty(currentCityName)) {
            showToast(R.string.select_city);
            return;
        }
        Intent intent = new Intent(getApplicationContext(), SelectCountyActivity.class);
        // The current city goes under AREAS_KEY together with the highlighted area index.
        intent.putExtra(AREAS_KEY, currentCity);
        intent.putExtra(CURRENT_AREA_KEY, areaPosition);
        startActivityForResultWithAnim(intent, SELECT_COUNTY_REQUEST_CODE);
    }

    private class RegionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // One listener serves all three rows and dispatches by view id; other ids are ignored.
            switch (view.getId()) {
                case R.id.city_ll:
                    openCitySelector();
                    break;
                case R.id.area_ll:
                    openAreaSelector();
                    break;
                case R.id.county_ll:
                    openCountySelector();
                    break;
                default:
                    break;
            }
        }
    }

}
