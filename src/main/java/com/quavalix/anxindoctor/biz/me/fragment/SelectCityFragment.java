/*
 * Two-wheel picker: the first wheel lists province-level names from Card.provinces, and the second
 * lists the cities of the province selected in it. onCreateView finds the wheels, builds both
 * lists and adapters with initCityData and initData, attaches the change listener, then styles
 * both wheels. Each move of the first wheel rebuilds the second through setAreaList. Initial
 * selections come from the arguments and default to a fixed name. The add button forwards its
 * click to the listener given to setOnOkClickListener, after which the caller reads the choice
 * with the two getters.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.view.wheel.ArrayWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends BaseDialogFragment {
    private WheelView city_vv, area_vv;
    private OnOkClickListener mOnOkClickListener;
    private View.OnClickListener btListener;
    private List<String> cityList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private String selectedCity, selectedArea;
    private List<Province> provinces;
    private ArrayWheelAdapter areaAdapter, cityAdapter;
    public static String SELECTED_CITY = "selectedCity";
    public static String SELECTED_AREA = "selected_Area";
    public static final String TAG = SelectCityFragment.class.getName();

    public static SelectCityFragment getInstance() {
        SelectCityFragment dialog = new SelectCityFragment();
        dialog.setStyle(0, R.style.DialogSlideAnim);
        return dialog;
    }

    private void initCityData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent keys and absent arguments get the same fixed default for both wheels.
            selectedCity = bundle.getString(SELECTED_CITY, "北京市");
            selectedArea = bundle.getString(SELECTED_AREA, "北京市");
        } else {
            selectedCity = "北京市";
            selectedArea = "北京市";
        }
        provinces = Card.provinces;
        if (provinces != null && provinces.size() > 0) {
            for (int i = 0; i < provinces.size(); i++) {
                Province province = provinces.get(i);
                String provinceName = province.getName();
                // Three named regions are left out; every other name has 省 and 市 removed and is
                // shortened by subString before going on the first wheel.
                if (!provinceName.equals("台湾省") && !provinceName.equals("香港特别行政区") && !provinceName.equals("澳门特别行政区")) {
                    provinceName = provinceName.replace("省", "");
                    provinceName = provinceName.replace("市", "");
                    provinceName = subString(provinceName);
                    cityList.add(provinceName);
                }
            }
            // Adapters are only created when province data is present.
            initData();
        }
    }

    private void initListener() {
        city_vv.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // newValue, the new position on the first wheel, is used directly as the index
                // into provinces.
                setAreaList(newValue);
            }
        });
    }

    /**
     * Rebuilds the second wheel with a new adapter, so the text style is set again here, because
     * setWheelStyle only styled the adapter present at creation. A province with no cities shows
     * its own first-wheel name as the only entry.
     */
    private void setAreaList(int newValue) {
        Province province = provinces.get(newValue);
        List<City> cities = province.getCities();
        areaList.clear();
        if (cities != null) {
            for (int j = 0; j < cities.size(); j++) {
                City city = cities.get(j);
                String cityName = city.getName();
                cityName = cityName.replace("市", "");
                cityName = subString(cityName);
                areaList.add(cityName);
            }
        }
        if (areaList.size() == 0) {
            areaList.add(cityList.get(newValue));
        }
        areaAdapter = new ArrayWheelAdapter(getActivity(), areaList);
        WheelStyle wheelStyle = new WheelStyle();
        wheelStyle.textSize = 15;
        areaAdapter.setStyle(wheelStyle);
        area_vv.setAdapter(areaAdapter);
        // The remembered city is kept when the new province has it. Otherwise a middle position is
        // used, clamped at 0: 5 entries give 5/2-1 = 1, and one entry gives -1, which becomes 0.
        if (areaList.indexOf(selectedArea) != -1) {
            area_vv.setCurrentItem(areaList.indexOf(selectedArea));
        } else {
            int currentItem = areaList.size() / 2 - 1;
            if (currentItem <= 0) {
                currentItem = 0;
            }
            area_vv.setCurrentItem(currentItem);
        }
    }

    private void setWheelStyle(WheelView wheelView) {
        WheelStyle wheelStyle = new WheelStyle();
        wheelStyle.textSize = 15;
        wheelView.getAdapter().setStyle(wheelStyle);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wheel_select_bg);
        wheelView.setCenterSelectDrawable(drawable);
    }

    /**
     * Names longer than six characters are cut to their first five: a 7-character name keeps 5,
     * while a 6-character name is kept whole.
     */
    private String subString(String s) {
        if (s.length() > 6) {
            return s.substring(0, 5);
        }
        return s;
    }

    /**
     * An empty list returns an empty string instead of indexing.
     */
    public String getAreaSelectedItem() {
        if (areaList.size() == 0) {
            return "";
        }
        return areaList.get(area_vv.getCurrentItem());
    }

    public String getCitySelectedItem() {
        if (cityList.size() == 0) {
            return "";
        }
        return cityList.get(city_vv.getCurrentItem());
    }

    public void initData() {
        cityAdapter = new ArrayWheelAdapter(getActivity(), cityList);
        areaAdapter = new ArrayWheelAdapter(getActivity(), areaList);
        city_vv.setAdapter(cityAdapter);
        // An unknown preselected name falls back to the first entry. setAreaList is called
        // directly because the change listener is not attached yet.
        int currentItem = cityList.indexOf(selectedCity);
        if (currentItem == -1) currentItem = 0;
        city_vv.setCurrentItem(currentItem);
        setAreaList(currentItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.select_city_layout, null);
        View wheel_view_ll = view.findViewById(R.id.wheel_view_ll);
        city_vv = (WheelView) view.findViewById(R.id.city_vv);
        area_vv = (WheelView) view.findViewById(R.id.area_vv);
        TextView addDoctorTips = (TextView) view.findViewById(R.id.add);
        city_vv.setCyclic(false);
        area_vv.setCyclic(false);
        // btListener is read here, so setOnOkClickListener must be called before the view is
        // created. initCityData must also precede setWheelStyle, which reads each wheel's adapter.
        addDoctorTips.setOnClickListener(btListener);
        initCityData();
        initListener();
        setWheelStyle(city_vv);
        setWheelStyle(area_vv);
        return view;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
        btListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOkClickListener.onClick(v);
            }
        };
    }

    public interface OnOkClickListener {
        void onClick(View v);
    }
}
