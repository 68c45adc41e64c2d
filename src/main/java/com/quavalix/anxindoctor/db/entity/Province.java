package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.db.DatabaseLoader;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String pid;
    private List<City> cities;

    public Province() {
    }

    public Province(String code, String name, String pid) {
        this.code = code;
        this.name = name;
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /** Cities are the stored rows whose pid is this code, unless they were set (from the server). */
    public List<City> getCities() {
        if (cities == null && code != null) {
            cities = DatabaseLoader.getInstance().getAccountSession().getCityDao().queryBuilder()
                    .where(CityDao.Properties.Pid.eq(code)).list();
        }
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
