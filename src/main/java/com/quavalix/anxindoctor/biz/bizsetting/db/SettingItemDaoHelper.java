/*
 * Gives access to the account's setting-item table and accepts any numeric id for lookups.
 */
package com.quavalix.anxindoctor.biz.bizsetting.db;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SettingItem;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/bizSetting/dao/itemSetting")
public class SettingItemDaoHelper extends BaseDaoHelper<SettingItem> {

    public SettingItemDaoHelper() {
        // Binds to the setting-item table of whichever account session is current when the helper
        // is constructed.
        this.dao = DatabaseLoader.getInstance().getAccountSession().getSettingItemDao();
    }

    @Override
    public SettingItem find(Object id) {
        if (id != null) {
            // Any Number id is narrowed to its long value, so find(7) with an Integer looks up key
            // 7L. A non-numeric id throws ClassCastException, and a null id returns null without a
            // query.
            return super.find(((Number) id).longValue());
        }
        return null;
    }

    @Override
    public void save(SettingItem object) {
        super.save(object);
    }
}
