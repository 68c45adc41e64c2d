/*
 * Saves a province together with its cities and each city's areas, using generic helpers over the
 * session's city and area tables, before saving the province row itself.
 */
package com.quavalix.anxindoctor.db.helper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Area;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;

import java.util.List;

public class ProvinceDaoHelper extends BaseDaoHelper<Province> {
    public ProvinceDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getProvinceDao();
    }

    @Override
    public void save(Province province) {
        if (province != null && !TextUtils.isEmpty(province.getCode())) {
            // A province whose code is null or empty skips this block but still reaches super.save
            // below, so only its cities and areas are left unsaved.
            List<City> cities = province.getCities();
            if (cities != null) {
                BaseDaoHelper<City> cityHelper = new BaseDaoHelper<>(DatabaseLoader.getInstance().getAccountSession().getCityDao());
                BaseDaoHelper<Area> areaHelper = new BaseDaoHelper<>(DatabaseLoader.getInstance().getAccountSession().getAreaDao());
                for (City city : cities) {
                    List<Area> areas = city.getAreas();
                    // Each city is stored before its areas.
                    cityHelper.save(city);
                    if (areas != null) {
                        areaHelper.saveList(areas);
                    }
                }
            }
        }
        super.save(province);
    }
}
