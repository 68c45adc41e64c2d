/*
 * Gives access to the account session's setting item table, with lookups keyed by a long.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SettingItem;

/**
 * 用户配置中间表 dao
 */
public class SettingItemDaoHelper extends BaseDaoHelper<SettingItem> {

    public SettingItemDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSettingItemDao();
    }

    @Override
    public SettingItem find(Object id) {
        // The id must be a Number and is converted with longValue, so an Integer 7 looks up key
        // 7L, while a null id returns null.
        if (id != null) return super.find(((Number) id).longValue());
        return null;
    }
}
