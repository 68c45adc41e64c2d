/*
 * Saves a province into the account session database together with its nested cities and each
 * city's areas, so one call writes the whole province tree. It is registered under the route
 * /income/dao/province.
 */
package com.quavalix.anxindoctor.biz.income.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Area;
import com.quavalix.anxindoctor.db.entity.AreaDao;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.CityDao;
import com.quavalix.anxindoctor.db.entity.Province;

import java.util.List;

@Route(path = "/income/dao/province")
public class ProvinceDaoHelper extends BaseDaoHelper<Province> {


    public ProvinceDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getProvinceDao();
    }

    @Override
    public void save(Province province) {
        // Children are written only for a province with a non-empty code. For example, a province
        // with two cities, one holding three areas and one with null areas, gives two city saves
        // and one saveList of three.
        if (province != null && !TextUtils.isEmpty(province.getCode())) {
            List<City> cities = province.getCities();
            if (cities != null) {
                CityDao cityDao = DatabaseLoader.getInstance().getAccountSession().getCityDao();
                // Temporary helpers wrap the city and area DAOs so the generic save and saveList
                // can be reused. They are built once per call, outside the loop.
                BaseDaoHelper<City> cityHelper = new BaseDaoHelper<>(cityDao);
                AreaDao areaDao = DatabaseLoader.getInstance().getAccountSession().getAreaDao();
                BaseDaoHelper<Area> areaHelper = new BaseDaoHelper<>(areaDao);
                for (City city : cities) {
                    List<Area> areas = city.getAreas();
                    cityHelper.save(city);
                    if (areas != null) {
                        areaHelper.saveList(areas);
                    }
                }
            }
        }
        // The province row is saved after its children, and this call sits outside the null and
        // code check.
        super.save(province);
    }
}
