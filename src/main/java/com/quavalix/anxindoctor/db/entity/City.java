/*
 * Plain city record with a code, a name and a parent id, which CityDao stores as columns. It also
 * carries an in-memory list of areas that is filled from the account session's area table on first
 * request.
 */
package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.db.DatabaseLoader;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String pid;
    private List<Area> areas;

    public City() {
    }

    public City(String code, String name, String pid) {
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

    /**
     * Runs the query for areas whose pid equals this city's code on the first call only and caches
     * the result. Later calls never query again, even if the cached list is empty. With a null
     * code it returns whatever setAreas stored, or null.
     */
    public List<Area> getAreas() {
        if (areas == null && code != null) {
            areas = DatabaseLoader.getInstance().getAccountSession().getAreaDao().queryBuilder()
                    .where(AreaDao.Properties.Pid.eq(code)).list();
        }
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }
}
