/*
 * Saves Disease rows, first storing each of their SickInfo children through OtherSickDaoHelper,
 * linked back by the disease id.
 */
package com.quavalix.anxindoctor.db.helper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.SickInfo;

import java.util.List;

public class DiseaseDaoHelper extends BaseDaoHelper<Disease> {
    public DiseaseDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getDiseaseDao();
    }

    @Override
    public void save(Disease entity) {
        // Children are written only when the disease id is non-empty, but super.save is reached in
        // every case, including a null entity.
        if (entity != null && !TextUtils.isEmpty(entity.getDiseaseId())) {
            List<SickInfo> list = entity.getSubList();
            if (list != null) {
                OtherSickDaoHelper otherSickDaoHelper = new OtherSickDaoHelper();
                for (SickInfo sickInfo : list) {
                    sickInfo.setDiseaseId(entity.getDiseaseId());
                    otherSickDaoHelper.addData(sickInfo, 0);
                }
            }
        }
        super.save(entity);
    }
}
