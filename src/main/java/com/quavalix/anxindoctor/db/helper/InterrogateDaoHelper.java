/*
 * Saves Interrogate rows after storing their weekday list as a comma-joined weekdays string; rows
 * with a null id are skipped.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Interrogate;

public class InterrogateDaoHelper extends BaseDaoHelper<Interrogate> {
    public InterrogateDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getInterrogateDao();
    }

    @Override
    public void save(Interrogate entity) {
        if (entity != null && entity.get_id() != null) {
            // Joined unconditionally, so getWeekday() has to be non-null here.
            entity.setWeekdays(TextUtils.join(",", entity.getWeekday()));
            super.save(entity);
        }
    }
}
