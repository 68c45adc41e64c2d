/*
 * Stores Disease records in the account database and cascades each disease's child SickInfo list
 * into the sick-info store. Route injection in the constructor has to fill otherSickDaoHelper
 * before save is called, because save writes every child through that service.
 */
package com.quavalix.anxindoctor.biz.common.db;

import android.text.TextUtils;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/common/dao/disease")
public class DiseaseDaoHelper extends BaseDaoHelper<Disease> {

    @Autowired(name = "/common/dao/otherSick")
    OtherSickDaoService otherSickDaoHelper;

    public DiseaseDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getDiseaseDao();
        // Runs after dao is assigned and fills otherSickDaoHelper from its route.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void save(Disease disease) {
        if (disease != null && !TextUtils.isEmpty(disease.getDiseaseId())) {
            List<SickInfo> subList = disease.getSubList();
            if (subList != null) {
                // Each child is given the parent's disease id and saved with type 0, which is the
                // type findByDiseaseId filters on, so the children can later be looked up by their
                // parent.
                for (SickInfo sickInfo : subList) {
                    sickInfo.setDiseaseId(disease.getDiseaseId());
                    otherSickDaoHelper.addData(sickInfo, 0);
                }
            }
        }
        // The parent goes to the base save whatever the outcome of the check above; only the child
        // cascade depends on that check.
        super.save(disease);
    }

}
