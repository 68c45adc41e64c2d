/*
 * Local store of diagnosis entries, registered with the router under "/recipe/dao/diagnosis" and
 * bound to the current account session's dao. Unlike the sibling helpers it assigns the inherited
 * dao field directly instead of passing the dao to the superclass constructor.
 */
package com.quavalix.anxindoctor.biz.recipe.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.DiagnosisillnessDao;
import com.quavalix.anxindoctor.router.module.recipe.service.DiagnosisDaoService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/recipe/dao/diagnosis")
public class DiagnosisHelper extends BaseDaoHelper<Diagnosisillness> implements DiagnosisDaoService<Diagnosisillness> {

    public DiagnosisHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getDiagnosisillnessDao();
    }

    @Override
    public List<Diagnosisillness> findAllOrderDesc() {
        List<Diagnosisillness> list = new ArrayList<>();
        // Newest first by the Time property; copying into a fresh ArrayList means callers get a
        // non-null list, empty when nothing is stored.
        List<Diagnosisillness> diagnoseList = dao.queryBuilder().orderDesc(DiagnosisillnessDao.Properties.Time).list();
        if (diagnoseList != null && diagnoseList.size() > 0) {
            list.addAll(diagnoseList);
        }
        return list;
    }
}
