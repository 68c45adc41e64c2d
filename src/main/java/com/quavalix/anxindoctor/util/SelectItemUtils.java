/*
 * Builds SelectItem rows from entity lists. Each row carries an id, a display name and its list
 * index as its type. Null lists give empty results, and selectById marks rows after the lists are
 * built.
 */
package com.quavalix.anxindoctor.util;

import com.quavalix.anxindoctor.db.entity.Area;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.entity.Title;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.quavalix.anxindoctor.vo.SelectItem;

/** Turns the area, hospital, department and title lists into rows of the select screens. */
public class SelectItemUtils {

    /**
     * Every builder below passes the source index as the type.
     */
    private static SelectItem item(String id, String name, int type) {
        SelectItem item = new SelectItem(name, type);
        item.setId(id);
        return item;
    }

    public static List<SelectItem> areaToSelectItems(List<Area> areas) {
        // -1 matches no index, so no area is excluded.
        return areaToSelectItemsExcluding(areas, -1);
    }

    /** All areas but the one at index {@code exclude}; the type is the area's index. */
    public static List<SelectItem> areaToSelectItemsExcluding(List<Area> areas, int exclude) {
        List<SelectItem> items = new ArrayList<>();
        for (int i = 0; areas != null && i < areas.size(); i++) {
            // Skipped rows keep the numbering: excluding 1 from [A, B, C] gives A with type 0 and
            // C with type 2.
            if (i != exclude) {
                items.add(item(areas.get(i).getCode(), areas.get(i).getName(), i));
            }
        }
        return items;
    }

    /**
     * Works the same way as the area version, using each province's code as the id.
     */
    public static List<SelectItem> provinceToSelectItemsExcluding(List<Province> provinces, int exclude) {
        List<SelectItem> items = new ArrayList<>();
        for (int i = 0; provinces != null && i < provinces.size(); i++) {
            if (i != exclude) {
                items.add(item(provinces.get(i).getCode(), provinces.get(i).getName(), i));
            }
        }
        return items;
    }

    /** The cities, typed by index; the one at {@code selected} is marked. */
    public static List<SelectItem> cityToSelectItemsIndexed(Collection<City> cities, int selected) {
        List<SelectItem> items = new ArrayList<>();
        if (cities != null) {
            for (City city : cities) {
                // City rows have no id, and their index is the count so far, in the collection's
                // iteration order. A selected value of -1 marks none.
                SelectItem item = item(null, city.getName(), items.size());
                item.setSelect(items.size() == selected);
                items.add(item);
            }
        }
        return items;
    }

    public static List<SelectItem> hospitalToSelectItems(List<Hospital> hospitals) {
        List<SelectItem> items = new ArrayList<>();
        for (int i = 0; hospitals != null && i < hospitals.size(); i++) {
            // Hospitals, departments and titles use their _id as the row id, whereas areas and
            // provinces use their code.
            items.add(item(hospitals.get(i).get_id(), hospitals.get(i).getName(), i));
        }
        return items;
    }

    public static List<SelectItem> deptToSelectItems(List<Dept> depts) {
        List<SelectItem> items = new ArrayList<>();
        for (int i = 0; depts != null && i < depts.size(); i++) {
            items.add(item(depts.get(i).get_id(), depts.get(i).getName(), i));
        }
        return items;
    }

    public static List<SelectItem> titleToSelectItems(List<Title> titles) {
        List<SelectItem> items = new ArrayList<>();
        for (int i = 0; titles != null && i < titles.size(); i++) {
            items.add(item(titles.get(i).get_id(), titles.get(i).getName(), i));
        }
        return items;
    }

    public static void selectById(List<SelectItem> items, String id) {
        for (SelectItem item : items) {
            // Every row is set or cleared, so earlier marks vanish. A null id clears them all, and
            // rows that share the id are all marked.
            item.setSelect(id != null && id.equals(item.getId()));
        }
    }
}
